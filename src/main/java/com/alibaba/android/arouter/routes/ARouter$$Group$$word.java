/*
 * Loads the thirteen activity routes of the word group into the router's path table, each under a
 * /word/ key with word as its group name and the same default build arguments. The word root class
 * registers this class under word, which is how the router reaches these entries.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.minetra.word_module.activity.BeginnersSettleAccountsActivity;
import com.minetra.word_module.activity.DelayActivity;
import com.minetra.word_module.activity.DelayWordsResActivity;
import com.minetra.word_module.activity.ErrorWordActivity;
import com.minetra.word_module.activity.SectionWordActivity;
import com.minetra.word_module.activity.SelectWordActivity;
import com.minetra.word_module.activity.SettleAccountsActivity;
import com.minetra.word_module.activity.ShareDownLoadActivity;
import com.minetra.word_module.activity.StudyDataActivity;
import com.minetra.word_module.activity.StudyRoadActivity;
import com.minetra.word_module.activity.StyleActivity;
import com.minetra.word_module.activity.UnitTestActivity;
import com.minetra.word_module.activity.WordInfoActivity;

import java.util.Map;

public class ARouter$$Group$$word implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key spells beginnerssettleAccount with only the A capitalised, while the stored path
    // lowers it fully to /word/beginnerssettleaccount; navigation has to use the key exactly as
    // written.
    atlas.put("/word/beginnerssettleAccount", RouteMeta.build(RouteType.ACTIVITY, BeginnersSettleAccountsActivity.class, "/word/beginnerssettleaccount", "word", null, -1, Integer.MIN_VALUE));
    atlas.put("/word/delay", RouteMeta.build(RouteType.ACTIVITY, DelayActivity.class, "/word/delay", "word", null, -1, Integer.MIN_VALUE));
    // The key is /word/delayWordRes although the activity class is DelayWordsResActivity; callers
    // match the key string, not the class name.
    atlas.put("/word/delayWordRes", RouteMeta.build(RouteType.ACTIVITY, DelayWordsResActivity.class, "/word/delaywordres", "word", null, -1, Integer.MIN_VALUE));
    atlas.put("/word/errorWord", RouteMeta.build(RouteType.ACTIVITY, ErrorWordActivity.class, "/word/errorword", "word", null, -1, Integer.MIN_VALUE));
    atlas.put("/word/sectionWord", RouteMeta.build(RouteType.ACTIVITY, SectionWordActivity.class, "/word/sectionword", "word", null, -1, Integer.MIN_VALUE));
    atlas.put("/word/selectWord", RouteMeta.build(RouteType.ACTIVITY, SelectWordActivity.class, "/word/selectword", "word", null, -1, Integer.MIN_VALUE));
    atlas.put("/word/settleAccount", RouteMeta.build(RouteType.ACTIVITY, SettleAccountsActivity.class, "/word/settleaccount", "word", null, -1, Integer.MIN_VALUE));
    // The key spells shareDownload with a lower-case l, differing from the class name
    // ShareDownLoadActivity; the key is what callers must use.
    atlas.put("/word/shareDownload", RouteMeta.build(RouteType.ACTIVITY, ShareDownLoadActivity.class, "/word/sharedownload", "word", null, -1, Integer.MIN_VALUE));
    atlas.put("/word/studyData", RouteMeta.build(RouteType.ACTIVITY, StudyDataActivity.class, "/word/studydata", "word", null, -1, Integer.MIN_VALUE));
    atlas.put("/word/studyRoad", RouteMeta.build(RouteType.ACTIVITY, StudyRoadActivity.class, "/word/studyroad", "word", null, -1, Integer.MIN_VALUE));
    atlas.put("/word/style", RouteMeta.build(RouteType.ACTIVITY, StyleActivity.class, "/word/style", "word", null, -1, Integer.MIN_VALUE));
    atlas.put("/word/unitTest", RouteMeta.build(RouteType.ACTIVITY, UnitTestActivity.class, "/word/unittest", "word", null, -1, Integer.MIN_VALUE));
    // /word/wordinfo is already lower case, so here the key and the stored path are identical.
    atlas.put("/word/wordinfo", RouteMeta.build(RouteType.ACTIVITY, WordInfoActivity.class, "/word/wordinfo", "word", null, -1, Integer.MIN_VALUE));
  }
}

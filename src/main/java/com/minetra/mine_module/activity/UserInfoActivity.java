/*
 * Shows and edits the signed-in user's profile: nickname, sex, birthday, region, school and
 * avatar. initView fills each row from values stored through SPUtil, showing a placeholder label
 * when a value is missing. Each tap opens a picker or input dialog, which calls setUserInfo or
 * setUserInfoPCA to send an update request. For setUserInfo, a reply with code "0" goes to
 * myHandler, which uses the shared key field to pick the preference and view to update. The region
 * picker reads three parallel lists filled from area.json in onCreate, and a picked avatar is read
 * from disk and sent as a hex string.
 */
package com.minetra.mine_module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.minetra.common_module.JsonBean;
import com.minetra.common_module.common.BaseActivity;
import com.minetra.common_module.common.JsonPaser;
import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.enumStr.ErrorString;
import com.minetra.common_module.event.UpdateUserInfoEvent;
import com.minetra.common_module.utils.ArmsUtils;
import com.minetra.common_module.utils.GetJsonDataUtil;
import com.minetra.common_module.utils.GlideEngine;
import com.minetra.common_module.utils.RxDialog;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.common_module.utils.T;
import com.minetra.common_module.utils.UserUtils;
import com.minetra.mine_module.R;
import com.minetra.net_module.NetManager;
import com.minetra.net_module.utils.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The progress dialog dialogBase and the helper dynamicAddView come from BaseActivity; this class
 * only calls them.
 */
public class UserInfoActivity extends BaseActivity {

    private LinearLayout selectTimeLayout;
    private TextView selectTime;
    private LinearLayout selectCityLayout;
    private TextView selectCity;
    private LinearLayout selectSexLayout;
    private TextView selectSex;
    private LinearLayout userNameLayout;
    private TextView username;
    private LinearLayout schoolTvLayout;
    private TextView schoolTv;
    private LinearLayout photoLayout;
    private ImageView icon;

    /**
     * These three lists are indexed in parallel: options2Items.get(i) holds the cities of province
     * i, and options3Items.get(i).get(j) holds the areas of city j in that province. The picker
     * and its callback depend on these indexes lining up.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.ChildrenBeanX>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.ChildrenBeanX.ChildrenBean>>> options3Items = new ArrayList<>();

    /**
     * Holds the field name that setUserInfo sent most recently, so a success reply in myHandler is
     * matched to a field through whatever key was set last. setUserInfoPCA never changes it.
     */
    private String key = "";

    /**
     * Receives update replies from setUserInfo. For a success, what is left at 0 (a new Message
     * starts with what 0) and obj is the value that was sent. Any other what is an error code.
     */
    public Handler myHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // The progress dialog is dismissed for every reply, whether it succeeded or failed.
            dialogBase.dismiss();

            switch (msg.what) {

                case 0:
                    switch (key) {
                        case "username" :
                            SPUtil.put(UserInfoActivity.this, Constant.USER_NAME, msg.obj);
                            EventBus.getDefault().post(new UpdateUserInfoEvent());
                            username.setText((String) msg.obj);

                            break;
                        case "sex" :
                            SPUtil.put(UserInfoActivity.this, Constant.SEX, msg.obj);
                            // Sex codes: "0" shows the not-set label, "1" shows male, and any
                            // other value shows female. initView uses the same mapping.
                            selectSex.setText(msg.obj.equals("0") ? "未设置" : msg.obj.equals("1") ? "男" : "女");

                            break;
                        case "birthday" :
                            SPUtil.put(UserInfoActivity.this, Constant.BIRTHDAY, msg.obj);
                            // The birthday value is a string of whole seconds, as built in the
                            // time picker callback, and it is formatted back to yyyy-MM-dd.
                            selectTime.setText(timeStamp2Date((String) msg.obj));
                            break;

                        case "school" :
                            SPUtil.put(UserInfoActivity.this, Constant.SCHOOL, msg.obj);
                            schoolTv.setText((String) msg.obj);
                            break;

                        // For the avatar, only the event is posted here, because onActivityResult
                        // has already updated the image view and the stored path before sending.
                        case "headImgUrl" :
                            EventBus.getDefault().post(new UpdateUserInfoEvent());
                            break;
                    }

                    break;
                default:
                    // The error code is turned into text by ErrorString. A reply with no body
                    // arrives here with UNKNOWN_ERR's code.
                    ArmsUtils.makeText(UserInfoActivity.this, ErrorString.getErrorMessage(msg.what));
                    break;
            }
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the region lists during creation so they are ready before a tap opens the region
        // picker.
        initJsonData();
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();

    }

    public void setTitle() {
        ((TextView)findViewById(R.id.title)).setText("个人资料");
        findViewById(R.id.goBack).setOnClickListener(v -> finish());
        findViewById(R.id.rightIcon).setVisibility(View.INVISIBLE);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_userinfo;
    }

    @Override
    public void initView() {
        setTitle();
        selectTime = findViewById(R.id.selectTime);
        // The birthday is stored as seconds, and the default "0" means unset. For example, "86400"
        // becomes 86,400,000 ms, which is 1970-01-02 in UTC; the shown date follows the device
        // time zone.
        selectTime.setText(SPUtil.get(this, Constant.BIRTHDAY, "0").equals("0") ? "未设置" : timeStamp2Date((String) SPUtil.get(this, Constant.BIRTHDAY, "0")));
        selectCity = findViewById(R.id.selectCity);
        // A province of "0" means no region is set. Otherwise province, city and area are joined
        // with no separator, the same text the picker callback shows.
        selectCity.setText(SPUtil.get(this, Constant.PROVINCE, "0").equals("0") ? "未设置" : (String)SPUtil.get(this, Constant.PROVINCE, "") +  SPUtil.get(this, Constant.CITY, "") + SPUtil.get(this, Constant.AREA, ""));
        selectSex = findViewById(R.id.selectSex);
        selectSex.setText(SPUtil.get(this, Constant.SEX, "0").equals("0") ? "未设置" : SPUtil.get(this, Constant.SEX, "0").equals("1") ? "男" : "女");
        username = findViewById(R.id.username);
        username.setText((String) SPUtil.get(this, Constant.USER_NAME, ""));
        schoolTv = findViewById(R.id.schoolTv);
        // An empty school shows this placeholder label. showEditDialog recognises the exact label
        // and turns it into a hint instead of editable text.
        schoolTv.setText(SPUtil.get(this, Constant.SCHOOL, "").equals("") ? "请输入学校名称" : (String) SPUtil.get(this, Constant.SCHOOL, ""));
        photoLayout = findViewById(R.id.photoLayout);

        // Opens the gallery for one image, cropped to a 1:1 circle and compressed. The result
        // comes back to onActivityResult under request code 188, which must match the case there.
        photoLayout.setOnClickListener(v -> PictureSelector.create(UserInfoActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .isEnableCrop(true)
                .circleDimmedLayer(true)
                .setCircleDimmedColor(0xB3666666)
                .showCropFrame(false)
                .showCropGrid(false)
                .cropImageWideHigh(200, 200)
                .withAspectRatio(1, 1)
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .isAndroidQTransform(true)
                .cutOutQuality(50)
                .forResult(188));

        icon = findViewById(R.id.icon);
        UserUtils.setUserHead(this, icon);

        dynamicAddView(selectTime, "drawRight", R.mipmap.icon_right_gray);
        dynamicAddView(selectCity, "drawRight", R.mipmap.icon_right_gray);
        dynamicAddView(selectSex, "drawRight", R.mipmap.icon_right_gray);
        dynamicAddView(username, "drawRight", R.mipmap.icon_right_gray);
        dynamicAddView(schoolTv, "drawRight", R.mipmap.icon_right_gray);

        userNameLayout = findViewById(R.id.userNameLayout);
        // Passes the current nickname text. If it equals the nickname placeholder label, the
        // dialog shows it as a hint.
        userNameLayout.setOnClickListener(v -> showEditDialog("填写个人昵称", username.getText().toString(), "username"));
        selectSexLayout = findViewById(R.id.selectSexLayout);
        selectSexLayout.setOnClickListener(v -> showDialog());

        selectTimeLayout = findViewById(R.id.selectTimeLayout);
        selectTimeLayout.setOnClickListener(v ->{
            // Shows the chosen date at once, then sends the birthday in whole seconds. For
            // example, 1,000,000,000,000 ms divided by 1000 gives "1000000000". On success,
            // myHandler rewrites the label from that same value.
            TimePickerView timePickerView = new TimePickerBuilder(UserInfoActivity.this, (date, v1) -> {
                selectTime.setText(getTime(date));
                setUserInfo("birthday", (date.getTime() / 1000) +"");
            }).setSubmitColor(0xff666666)
                    .setSubCalSize(16)
                    .setTitleText("出生日期")
                    .setTitleColor(0xff333333)
                    .setContentTextSize(16)
                    .setCancelColor(0xff999999)
                    .build();
            timePickerView.show();
        });

        selectCityLayout = findViewById(R.id.selectCityLayout);
        // The region choice goes through showPickerView, which saves the three parts with
        // setUserInfoPCA instead of setUserInfo.
        selectCityLayout.setOnClickListener(v -> showPickerView());

        schoolTvLayout = findViewById(R.id.schoolTvLayout);
        schoolTvLayout.setOnClickListener(v -> {
            showEditDialog("填写学校名称", schoolTv.getText().toString(), "school");
        });

    }

    /**
     * The callback receives the selected index at each level and looks up the text in the parallel
     * lists. A level with no entries contributes "". The result is sent through setUserInfoPCA and
     * shown immediately, without waiting for the reply.
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String tx1 = options1Items.size()>0 ?
                    options1Items.get(options1).getPickerViewText()
                    : "";

            String tx2 = options2Items.size()>0
                    && options2Items.get(options1).size()>0
                    ? options2Items.get(options1).get(options2).getPickerViewText()
                    : "";

            // initJsonData adds exactly one entry per province to options2Items and to
            // options3Items, so the size check on options2Items also covers
            // options3Items.get(options1).
            String tx3 = options2Items.size()>0
                    && options3Items.get(options1).size()>0
                    && options3Items.get(options1).get(options2).size() > 0
                    ? options3Items.get(options1).get(options2).get(options3).getPickerViewText()
                    : "";

            // The joined text has no separators, matching the format initView builds from the
            // stored province, city and area.
            String tx = tx1 + tx2 + tx3;

            setUserInfoPCA(tx1, tx2, tx3);
            selectCity.setText(tx);
        })
                .setSubmitColor(0xff666666)
                .setSubCalSize(16)
                .setTitleText("省市选择")
                .setTitleColor(0xff333333)
                .setContentTextSize(16)
                .setCancelColor(0xff999999)
                .build();

        // The three lists must keep their parallel shape, or the picker's indexes will not line up
        // across levels.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Formats the date in the device's default time zone.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Multiplies the seconds by 1000 to get milliseconds, which DateFormat accepts as a Number.
     * The format, parse, format sequence gives the same text as a single format. A null result
     * comes only from a ParseException. Non-numeric input throws NumberFormatException from
     * parseLong, which is not caught here.
     */
    public static String timeStamp2Date(String seconds) {
        Long timeStamp = Long.parseLong(seconds) * 1000;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String s = null;
        try {
            s = format.format(format.parse(format.format(timeStamp)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * For each province i, it appends the province, then its city list, then one area list per
     * city. Every level is therefore appended in the same order, which keeps the indexes in
     * options1Items, options2Items and options3Items aligned.
     */
    private void initJsonData() {//解析数据
        /**
         * 注意：assets 目录下的Json文件仅供参考，实际使用可自行替换文件
         * 关键逻辑在于循环体
         *
         * */
        String JsonData = new GetJsonDataUtil().getJson(UserInfoActivity.this,
                "area.json");//获取assets目录下的json文件数据

        // If parsing fails, fewer or no provinces come back. The lists then stay short or empty,
        // and the picker callback falls back to empty strings.
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份

            /**
             * 添加省份数据
             *
             * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
             * PickerView会通过getPickerViewText方法获取字符串显示出来。
             */
            options1Items.add(jsonBean.get(i));

            ArrayList<JsonBean.ChildrenBeanX> CityList = new ArrayList<>();//该省的城市列表（第二级）

            CityList.addAll(jsonBean.get(i).getChildren());

            options2Items.add(CityList);

            ArrayList<ArrayList<JsonBean.ChildrenBeanX.ChildrenBean>> Province_AreaList = new ArrayList<>();//该省的所有地区列表

            for (int j = 0; j < jsonBean.get(i).getChildren().size(); j++) {//遍历该省份的所有城市
                ArrayList<JsonBean.ChildrenBeanX.ChildrenBean> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                City_AreaList.addAll(jsonBean.get(i).getChildren().get(j).getChildren());
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

    }

    /**
     * Each array element is turned back into a JSON string and mapped to JsonBean with Gson. Any
     * exception, such as invalid JSON or a non-object element, stops the loop and returns only the
     * entries parsed so far, possibly none.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * Male sends "1" and female sends "2", matching the mapping used by myHandler and initView.
     * Cancel only closes the sheet, and this sheet never sends "0".
     */
    public void showDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_bottomsheetdialog, null);
        TextView man = view.findViewById(R.id.man);
        TextView woman = view.findViewById(R.id.woman);
        TextView cancel = view.findViewById(R.id.cancel);
        man.setOnClickListener(v -> {
            setUserInfo("sex", "1");
            dialog.dismiss();
        });

        woman.setOnClickListener(v -> {
            setUserInfo("sex", "2");
            dialog.dismiss();
        });

        cancel.setOnClickListener(v -> dialog.dismiss());

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * key_data is passed unchanged to setUserInfo, so it must be a field name that myHandler
     * handles. Empty input is rejected with a toast, and the dialog stays open.
     */
    public void showEditDialog(String tvText, String etText, String key_data) {
        final RxDialog dialog = new RxDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_input_dialog, null);
        dialog.setContentView(view);
        dialog.setFullScreen();
        TextView cancel = view.findViewById(R.id.tv_cancel);
        TextView sure = view.findViewById(R.id.tv_sure);
        TextView title = view.findViewById(R.id.tv_title);
        title.setText(tvText);
        EditText et_input = view.findViewById(R.id.et_input);
        // Placeholder labels become hints so they are never submitted as real values. Real text is
        // filled in with the cursor placed at its end.
        if(etText.equals("请输入学校名称") || etText.equals("请输入昵称")) {
            et_input.setHint(etText);
        } else {
            et_input.setText(etText);
            et_input.setSelection(etText.length());
        }

        cancel.setOnClickListener(v -> dialog.dismiss());

        sure.setOnClickListener(v -> {
            if (StringUtils.isEmpty(et_input.getText().toString())) {
                T.showShort(UserInfoActivity.this, "内容不能为空");
                return;
            }
            setUserInfo(key_data, et_input.getText().toString());
            dialog.dismiss();
        });
        dialog.show();
    }

    /*昵称sex 出生日期*/
    public void setUserInfo(String key, String value) {
        // Stores key before sending the request so that myHandler can tell which field the reply
        // belongs to. The success message carries the value that was sent, not data from the
        // reply.
        dialogBase.show();
        this.key = key;
        NetManager.getmMyPomeloClient().send(JsonPaser.requestUpdateUserInfo(key, value), "lobby.playerHandler.update",
                message -> {
                    JSONObject bodyJson = message.getBodyJson();
                    try {
                        // Success requires a reply body whose "code" string is exactly "0".
                        if (null != bodyJson && bodyJson.getString("code").equals("0")) {
                            Log.e("bodyJson", bodyJson.toString());
                            Message msg = new Message();
                            msg.obj = value;
                            myHandler.sendMessage(msg);

                        } else {
                            // A non-zero code is passed on as msg.what so the handler can show the
                            // matching error message; a reply without a body counts as an unknown error.
                            myHandler.sendEmptyMessage(null == bodyJson ? ErrorString.UNKNOWN_ERR.getErrorCode() : Integer.parseInt(bodyJson.getString("code")));
                            dialogBase.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
    }

    /*设置省市县*/
    public void setUserInfoPCA(String province, String city, String area) {
        // On success, this saves the three region parts itself without going through myHandler,
        // and selectCity already shows the text set by the picker. Errors go to myHandler, whose
        // default branch shows the matching message.
        dialogBase.show();
        NetManager.getmMyPomeloClient().send(JsonPaser.requestUpdatePCA(province, city, area), "lobby.playerHandler.update",
                message -> {
                    JSONObject bodyJson = message.getBodyJson();
                    try {
                        if (null != bodyJson && bodyJson.getString("code").equals("0")) {
                            Log.e("bodyJson", bodyJson.toString());
                            dialogBase.dismiss();
                            SPUtil.put(UserInfoActivity.this, Constant.PROVINCE, province);
                            SPUtil.put(UserInfoActivity.this, Constant.CITY, city);
                            SPUtil.put(UserInfoActivity.this, Constant.AREA, area);
                        } else {
                            myHandler.sendEmptyMessage(null == bodyJson ? ErrorString.UNKNOWN_ERR.getErrorCode() : Integer.parseInt(bodyJson.getString("code")));
                            dialogBase.dismiss();
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick leaves the avatar unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片、视频、音频选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();切勿直接使用
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();切勿直接使用
                    // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                    try {
                        // maxSelectNum is 1, so only the first item is used. An empty result or a
                        // file that cannot be read throws, and the catch below only prints the
                        // trace.
                        LocalMedia media = selectList.get(0);
                        String path;
                        // The compressed file is used when both cropping and compression happened,
                        // because compression runs after cropping; a crop that was not compressed
                        // uses the cropped file; otherwise the original file path is used.
                        if (media.isCut() && media.isCompressed()) {
                            // 裁剪过,也压缩了，取压缩后的
                            path = media.getCompressPath();
                        } else if (media.isCut()) {
                            path = media.getCutPath();
                        } else {
                            // 取原图
                            path = media.getPath();
                        }
                        // The whole file is read into memory and shown as a circle before any
                        // reply arrives. The local path is stored, and the bytes are sent as hex
                        // text, which doubles their size: a 10,240-byte file becomes 20,480
                        // characters.
                        byte[] bytes = readStream(path);
                        Glide.with(this).load(bytes).circleCrop().into(icon);
                        SPUtil.put(this, Constant.HEAD_IMG, path);
                        setUserInfo("headImgUrl", bytes2HexStr(bytes));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    }

    /*
     * Function  :   根据文件路径读取byte[] 数组
     */
    public  byte[] readStream(String imagePath) throws Exception {
        FileInputStream inputStream = new FileInputStream(imagePath);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while( (len=inputStream.read(buffer)) != -1 ){
            outputStream.write(buffer, 0, len);
        }
        outputStream.close();
        inputStream.close();
        return outputStream.toByteArray();
    }

    /**
     * Each byte is masked with 0xff to give 0..255, because Java bytes are signed. Values below 16
     * get a leading "0", so every byte becomes exactly two characters. For example, the bytes {-1,
     * 10} become "ff" and "0a", which gives "FF0A" after upper-casing.
     */
    private String bytes2HexStr(byte[] bytes) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            int bt = bytes[i] & 0xff;
            if (bt < 16) {
                buffer.append("0");
            }
            buffer.append(Long.toString(bt, 16));
        }
        return buffer.toString().toUpperCase();
    }


}

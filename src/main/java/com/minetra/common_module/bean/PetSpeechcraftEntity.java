package com.minetra.common_module.bean;

import java.util.List;

/**
 * 宠物话术（assets/doc.json）：the text desc fits the faces in faceIds, the time slots in time (all
 * 6 means any) and the task states in check (all 3 means any).
 */
public class PetSpeechcraftEntity {
    /**
     * A text fits only when the current face, time slot and task state each match their own list.
     */
    private List<Integer> faceIds;
    private List<Integer> time;
    private List<Integer> check;
    /**
     * The text shown for the pet when all three lists match.
     */
    private String desc;

    public List<Integer> getFaceIds() {
        return faceIds;
    }

    public void setFaceIds(List<Integer> faceIds) {
        this.faceIds = faceIds;
    }

    public List<Integer> getTime() {
        return time;
    }

    public void setTime(List<Integer> time) {
        this.time = time;
    }

    public List<Integer> getCheck() {
        return check;
    }

    public void setCheck(List<Integer> check) {
        this.check = check;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}

/*
 * Carries one draw's detail: scalar fields for id, text, share link, state and start time, plus
 * three lists of detail images, AwardDetail prizes and ShopDetail shops. Both nested types are
 * static, so they can be built without an outer instance. Like the outer bean, they are plain
 * mutable holders whose getters return fields unchanged.
 */
package cmj.baselibrary.data.result;

import java.util.List;

/**
 * A draw with its prizes (awardlist), introduction and shops; state 0 not started, 1 on, 2 ended.
 */
public class GetLotteryDetailResult {
    /** A prize of the draw: its grade, how many are left, its name. */
    public static class AwardDetail {
        /**
         * grade is an int with no ordering logic here, so sorting prizes by grade is left to the
         * caller.
         */
        private int grade;
        /**
         * surplus is a plain int count that nothing here decrements. It changes only when
         * setSurplus runs, and 0 means no prize of that grade remains.
         */
        private int surplus;
        private String awardName;

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public int getSurplus() {
            return surplus;
        }

        public void setSurplus(int surplus) {
            this.surplus = surplus;
        }

        public String getAwardName() {
            return awardName;
        }

        public void setAwardName(String awardName) {
            this.awardName = awardName;
        }
    }

    /** A shop that hands out the prizes. */
    public static class ShopDetail {
        private String name;
        private String logo;
        /**
         * worktime, tel and the other shop fields are free text, and none is parsed or formatted
         * here.
         */
        private String worktime;
        private String address;
        private String tel;
        private String bewrite;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getWorktime() {
            return worktime;
        }

        public void setWorktime(String worktime) {
            this.worktime = worktime;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getBewrite() {
            return bewrite;
        }

        public void setBewrite(String bewrite) {
            this.bewrite = bewrite;
        }
    }

    private String drawid;
    private String title;
    private String introduce;
    private String shareurl;
    /**
     * state reads 0 until set, which is the not-started value.
     */
    private int state;
    private String begintime;
    private List<String> detailimg;
    /**
     * All three lists are null until set and are kept by reference. The setters store the caller's
     * list, and the getters hand that same list back.
     */
    private List<AwardDetail> awardlist;
    private List<ShopDetail> shopdetail;

    public String getDrawid() {
        return drawid;
    }

    public void setDrawid(String drawid) {
        this.drawid = drawid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public List<String> getDetailimg() {
        return detailimg;
    }

    public void setDetailimg(List<String> detailimg) {
        this.detailimg = detailimg;
    }

    public List<AwardDetail> getAwardlist() {
        return awardlist;
    }

    public void setAwardlist(List<AwardDetail> awardlist) {
        this.awardlist = awardlist;
    }

    public List<ShopDetail> getShopdetail() {
        return shopdetail;
    }

    public void setShopdetail(List<ShopDetail> shopdetail) {
        this.shopdetail = shopdetail;
    }
}

/*
 * A bundle of game role data is turned into JSON by Gson, using the key in each SerializedName
 * annotation, and is built through the nested Builder. Callers chain Builder setters and call
 * build. They receive a CpUploadInfo whose fields are taken from the builder at that moment, and
 * the object then exposes only getters. Twelve fields are string lists and the other twenty-three
 * are single strings. Nothing here validates, trims or cross-checks values: whatever the caller
 * sets, including null, is stored as given.
 */
package com.bytedance.ttgame.rocketapi.account;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * Keep marks the class to be retained when the app is shrunk, because Gson creates and reads
 * instances by reflection rather than through visible calls.
 */
@Keep
public class CpUploadInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The JSON key comes from each annotation, not the field name. Renaming a field leaves the
     * output unchanged, while editing an annotation value changes the emitted key.
     */
    @SerializedName("balanceids")
    private List<String> balanceids;
    @SerializedName("balancenames")
    private List<String> balancenames;
    @SerializedName("balancenums")
    private List<String> balancenums;
    @SerializedName("roleids")
    private List<String> roleids;
    @SerializedName("intimacys")
    private List<String> intimacys;
    @SerializedName("nexusids")
    private List<String> nexusids;
    @SerializedName("nexusnames")
    private List<String> nexusnames;
    @SerializedName("listids")
    private List<String> listids;
    @SerializedName("listnames")
    private List<String> listnames;
    @SerializedName("nums")
    private List<String> nums;
    @SerializedName("coins")
    private List<String> coins;
    @SerializedName("costs")
    private List<String> costs;
    /**
     * From here on each field is one string. The setters for type through friendlist carry a
     * NonNull hint, and the last four do not.
     */
    @SerializedName("type")
    private String type;
    @SerializedName("zoneid")
    private String zoneid;
    @SerializedName("zonename")
    private String zonename;
    @SerializedName("roleid")
    private String roleid;
    @SerializedName("rolename")
    private String rolename;
    @SerializedName("professionid")
    private String professionid;
    @SerializedName("profession")
    private String profession;
    @SerializedName("gender")
    private String gender;
    @SerializedName("professionroleid")
    private String professionroleid;
    @SerializedName("professionrolename")
    private String professionrolename;
    /**
     * Level, power, vip and balance are strings, so a level of 30 is written as the JSON string
     * "30", not the number 30.
     */
    @SerializedName("rolelevel")
    private String rolelevel;
    @SerializedName("power")
    private String power;
    @SerializedName("vip")
    private String vip;
    @SerializedName("balance")
    private String balance;
    @SerializedName("partyid")
    private String partyid;
    @SerializedName("partyname")
    private String partyname;
    @SerializedName("partyroleid")
    private String partyroleid;
    @SerializedName("partyrolename")
    private String partyrolename;
    /**
     * friendlist is a single String, not a List like the id fields above.
     */
    @SerializedName("friendlist")
    private String friendlist;
    @SerializedName("ranking")
    private String ranking;
    @SerializedName("chapter")
    private String chapter;
    /**
     * serverId and serverName are the only camel-case keys; every other key is lowercase, and
     * whatever reads this JSON must use them exactly as spelled.
     */
    @SerializedName("serverId")
    private String serverId;
    @SerializedName("serverName")
    private String serverName;

    /**
     * List getters hand back the stored list itself, so a caller who modifies the returned list
     * changes this object's contents.
     */
    public List<String> getBalanceids() {
        return balanceids;
    }

    public List<String> getBalancenames() {
        return balancenames;
    }

    public List<String> getBalancenums() {
        return balancenums;
    }

    public List<String> getRoleids() {
        return roleids;
    }

    public List<String> getIntimacys() {
        return intimacys;
    }

    public List<String> getNexusids() {
        return nexusids;
    }

    public List<String> getNexusnames() {
        return nexusnames;
    }

    public List<String> getListids() {
        return listids;
    }

    public List<String> getListnames() {
        return listnames;
    }

    public List<String> getNums() {
        return nums;
    }

    public List<String> getCoins() {
        return coins;
    }

    public List<String> getCosts() {
        return costs;
    }

    public String getType() {
        return type;
    }

    public String getZoneid() {
        return zoneid;
    }

    public String getZonename() {
        return zonename;
    }

    public String getRoleid() {
        return roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public String getProfessionid() {
        return professionid;
    }

    public String getProfession() {
        return profession;
    }

    public String getGender() {
        return gender;
    }

    public String getProfessionroleid() {
        return professionroleid;
    }

    public String getProfessionrolename() {
        return professionrolename;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public String getPower() {
        return power;
    }

    public String getVip() {
        return vip;
    }

    public String getBalance() {
        return balance;
    }

    public String getPartyid() {
        return partyid;
    }

    public String getPartyname() {
        return partyname;
    }

    public String getPartyroleid() {
        return partyroleid;
    }

    public String getPartyrolename() {
        return partyrolename;
    }

    public String getFriendlist() {
        return friendlist;
    }

    public String getRanking() {
        return ranking;
    }

    public String getChapter() {
        return chapter;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    /**
     * The constructor is package-private, so code outside this package gets instances from
     * Builder.build. It copies all 35 builder fields by plain assignment. Strings cannot change,
     * but each List is shared with the builder and with the caller who passed it, so adding to
     * that list after build also changes this object. Any field never set on the builder is null
     * here.
     */
    CpUploadInfo(Builder builder) {
        balanceids = builder.balanceids;
        balancenames = builder.balancenames;
        balancenums = builder.balancenums;
        roleids = builder.roleids;
        intimacys = builder.intimacys;
        nexusids = builder.nexusids;
        nexusnames = builder.nexusnames;
        listids = builder.listids;
        listnames = builder.listnames;
        nums = builder.nums;
        coins = builder.coins;
        costs = builder.costs;
        type = builder.type;
        zoneid = builder.zoneid;
        zonename = builder.zonename;
        roleid = builder.roleid;
        rolename = builder.rolename;
        professionid = builder.professionid;
        profession = builder.profession;
        gender = builder.gender;
        professionroleid = builder.professionroleid;
        professionrolename = builder.professionrolename;
        rolelevel = builder.rolelevel;
        power = builder.power;
        vip = builder.vip;
        balance = builder.balance;
        partyid = builder.partyid;
        partyname = builder.partyname;
        partyroleid = builder.partyroleid;
        partyrolename = builder.partyrolename;
        friendlist = builder.friendlist;
        ranking = builder.ranking;
        chapter = builder.chapter;
        serverId = builder.serverId;
        serverName = builder.serverName;
    }

    /**
     * Fields are package-private with no defaults, so a new builder starts with every value null.
     * Each setter stores one value and returns this, letting calls chain, e.g. new
     * Builder().setZoneid("1").setRoleid("7").build(). Setting the same field twice keeps the last
     * value.
     */
    public static class Builder {
        /**
         * Within Builder, only build consults this redirect; the setters have no such check.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
           /*对应货币列表 不用货币类型一个元素 */
                List<String> balanceids;
        /*对应货币名称列表 不用货币名称一个元素 */
        List<String> balancenames;
        /*对应货币余额列表 不用余额一个元素 */
        List<String> balancenums;
           /*对应角色 id列表 不用 id一个元素*/
        List<String> roleids;
       /*对应角色亲密列表 不用亲密一个元素*/
        List<String> intimacys;
        /*对应羁绊 id列表 不用羁绊 id一个元素*/
        List<String> nexusids;
        /*对应羁绊名称列表 不用羁绊一个元素 */
        List<String> nexusnames;
        /*对应列表 id列表 不用列表 id一个元素*/
        List<String> listids;
        /*对应列表名称列表 不用列表名称一个元素 */
        List<String> listnames;
        /*对应列表成员数特*/
        List<String> nums;
        /**
         * coins and costs, like the lists above, are taken as passed, with no check on their
         * length or contents.
         */
        List<String> coins;
        List<String> costs;
        String type;    // 参数格式 type
        String zoneid;    //"大区 id",
        String zonename;    // "大区名称",
        String roleid;    // "角色 id",
        String rolename;    // "角色名称",
        String professionid;    //"职业 id",
        String profession;    // "职业名称",
        String gender;    // "性别",
        String professionroleid;    //"职业角色 id",
        String professionrolename;    //= "职业角色名称",
        String rolelevel;    //= "角色等级",
        String power;    // "战力",
        String vip;    //"VIP 等级",
        String balance;    //"货币余额",
        String partyid;    //"帮派 id",
        String partyname;    //"帮派名称",
        String partyroleid;    //"帮派角色 id",
        String partyrolename;    //"帮派角色名称",
        String friendlist;    //"好友列表 id",
        String ranking;    //"角色排行",
        String chapter;    //"关卡 id",
        String serverId;
        String serverName;

        /**
         * List setters accept null and empty lists alike and store the reference they receive, not
         * a copy.
         */
        public Builder setBalanceids(List<String> balanceids) {
            this.balanceids = balanceids;
            return this;
        }

        public Builder setBalancenames(List<String> balancenames) {
            this.balancenames = balancenames;
            return this;
        }

        public Builder setBalancenums(List<String> balancenums) {
            this.balancenums = balancenums;
            return this;
        }

        public Builder setRoleids(List<String> roleids) {
            this.roleids = roleids;
            return this;
        }

        public Builder setIntimacys(List<String> intimacys) {
            this.intimacys = intimacys;
            return this;
        }

        public Builder setNexusids(List<String> nexusids) {
            this.nexusids = nexusids;
            return this;
        }

        public Builder setNexusnames(List<String> nexusnames) {
            this.nexusnames = nexusnames;
            return this;
        }

        public Builder setListids(List<String> listids) {
            this.listids = listids;
            return this;
        }

        public Builder setListnames(List<String> listnames) {
            this.listnames = listnames;
            return this;
        }

        public Builder setNums(List<String> nums) {
            this.nums = nums;
            return this;
        }

        public Builder setCoins(List<String> coins) {
            this.coins = coins;
            return this;
        }

        public Builder setCosts(List<String> costs) {
            this.costs = costs;
            return this;
        }

        /**
         * NonNull only informs lint and IDE checks. Nothing at runtime rejects null, so a null
         * passed here still reaches the built object.
         */
        public Builder setType(@NonNull String type) {
            this.type = type;
            return this;
        }

        public Builder setZoneid(@NonNull String zoneid) {
            this.zoneid = zoneid;
            return this;
        }

        public Builder setZonename(@NonNull String zonename) {
            this.zonename = zonename;
            return this;
        }

        public Builder setRoleid(@NonNull String roleid) {
            this.roleid = roleid;
            return this;
        }

        public Builder setRolename(@NonNull String rolename) {
            this.rolename = rolename;
            return this;
        }

        public Builder setProfessionid(@NonNull String professionid) {
            this.professionid = professionid;
            return this;
        }

        public Builder setProfession(@NonNull String profession) {
            this.profession = profession;
            return this;
        }

        public Builder setGender(@NonNull String gender) {
            this.gender = gender;
            return this;
        }

        public Builder setProfessionroleid(@NonNull String professionroleid) {
            this.professionroleid = professionroleid;
            return this;
        }

        public Builder setProfessionrolename(@NonNull String professionrolename) {
            this.professionrolename = professionrolename;
            return this;
        }

        public Builder setRolelevel(@NonNull String rolelevel) {
            this.rolelevel = rolelevel;
            return this;
        }

        public Builder setPower(@NonNull String power) {
            this.power = power;
            return this;
        }

        public Builder setVip(@NonNull String vip) {
            this.vip = vip;
            return this;
        }

        public Builder setBalance(@NonNull String balance) {
            this.balance = balance;
            return this;
        }

        public Builder setPartyid(@NonNull String partyid) {
            this.partyid = partyid;
            return this;
        }

        public Builder setPartyname(@NonNull String partyname) {
            this.partyname = partyname;
            return this;
        }

        public Builder setPartyroleid(@NonNull String partyroleid) {
            this.partyroleid = partyroleid;
            return this;
        }

        public Builder setPartyrolename(@NonNull String partyrolename) {
            this.partyrolename = partyrolename;
            return this;
        }

        public Builder setFriendlist(@NonNull String friendlist) {
            this.friendlist = friendlist;
            return this;
        }

        /**
         * From ranking on, setters carry no NonNull hint; like every setter here they accept null.
         */
        public Builder setRanking(String ranking) {
            this.ranking = ranking;
            return this;
        }

        public Builder setChapter(String chapter) {
            this.chapter = chapter;
            return this;
        }

        public Builder setServerId(String serverId) {
            this.serverId = serverId;
            return this;
        }

        public Builder setServerName(String serverName) {
            this.serverName = serverName;
            return this;
        }

        /**
         * build can be called repeatedly, and each call returns a new CpUploadInfo holding the
         * builder's current values. The builder can then be changed for another upload, while
         * earlier objects keep their strings but still share any list references.
         */
        public CpUploadInfo build() {
            // If a Robust redirect is installed and reports the call as supported, its result is
            // returned instead of a newly constructed object.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4916);
            if (result.isSupported) {
                return (CpUploadInfo) result.result;
            }
            return new CpUploadInfo(this);
        }
    }
}

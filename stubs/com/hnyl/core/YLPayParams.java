package com.hnyl.core;

/**
 * Stand-in for the YL SDK's pay parameters.
 */
public class YLPayParams {
    private int money;
    private String cburl;
    private String attach;
    private String sid;
    private String servername;
    private String roleid;
    private String rolename;
    private int roleLevel;
    private String productid;
    private String productdesc;
    private String productname;
    private String vip;

    public void setMoney(int money) {
        this.money = money;
    }

    public void setCburl(String cburl) {
        this.cburl = cburl;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public void setProductdesc(String productdesc) {
        this.productdesc = productdesc;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    @Override
    public String toString() {
        return "money=" + money + ", attach=" + attach + ", cburl=" + cburl + ", sid=" + sid
                + ", servername=" + servername + ", roleid=" + roleid + ", rolename=" + rolename
                + ", roleLevel=" + roleLevel + ", productid=" + productid + ", productname=" + productname
                + ", productdesc=" + productdesc + ", vip=" + vip;
    }
}

/*
 * Stores a user's name and code, plus a map of code entries keyed by string. getCode scans those
 * entries and returns the code with the largest weight. Adding an entry under an existing key
 * replaces the old one.
 */
package com.zalnera.android.data.model.cloudplay.privatecloud.remotefolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Cloud user info
 *
 */
public class CloudUser extends ResultObj {

    private HashMap<String, UserCodeEntry> mList=new HashMap<>();
    private String userName;
    private String userCode;

    public CloudUser() {
        super();
    }

    public void addCode(String key,UserCodeEntry entry) {
        mList.put(key,entry);
    }

    /**
     * 获取当前渠道下最新的usercode
     */
    public String getCode(){
        // max starts at 0, so only positive weights can win. With no entries, or only weights of
        // zero or less, the result is null. For example, weights 3 and 5 return the code of the
        // weight-5 entry. Ties keep the first entry met in HashMap iteration order, which is
        // unspecified.
        String code=null;
        long max=0;
        for (Map.Entry<String, UserCodeEntry> entry : mList.entrySet()) {
            // Each stored entry must be non-null, because getWeight is called on it.
            UserCodeEntry userCodeEntry = entry.getValue();
            if (userCodeEntry.getWeight()>max){
                max=userCodeEntry.getWeight();
                code=userCodeEntry.getCode();
            }
        }

        return code;
    }

    /**
     * 获取用户名
     */
    public String getName(){
        return userName;
    }

    public String getUserCode(){
        return userCode;
    }


    public void setName(String name){
        this.userName=name;
    }

    public void setUserCode(String code){
        this.userCode=code;
    }


}

/*
 * Builds a JSON request with action "sdkconfig", the cid and appid read from static fields, and a
 * fixed SDK version string. It passes the result of a_2.b over the body's bytes to the inherited
 * b(byte[]) while the object is being constructed. Any response bytes go to the shared handler
 * returned by e.a().
 */
package com.igexin.push.core.d;

import org.json.JSONObject;

public class g extends com.igexin.push.e.a.b {

    public g(String ip) {
        super(ip);
        // The body is built right after the superclass receives the address, so each instance
        // carries its payload from creation onward.
        a();
    }

    public void a() {

        JSONObject jsonBody = new JSONObject();

        try {
            jsonBody.put("action","sdkconfig");
            jsonBody.put("cid", com.igexin.push.core.g.s);
            jsonBody.put("appid", com.igexin.push.core.g.a);
            jsonBody.put("sdk_version", "2.7.3.0");
            // Any exception from building the JSON or from the calls is swallowed without logging.
            b(com.igexin.a.b.a_2.b(jsonBody.toString().getBytes()));

        } catch (Exception e) {
        }
    }

    @Override
    public int b(){
        return 0;
    }

    @Override
    public void a(byte[] response){
        com.igexin.push.core.a.e.a().a(response);
    }

}

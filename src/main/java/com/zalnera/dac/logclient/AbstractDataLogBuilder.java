package com.zalnera.dac.logclient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

abstract class AbstractDataLogBuilder {
	private final DataLogSource source;

    public AbstractDataLogBuilder(DataLogSource source) {
        this.source = source;
    }

    public DataLogSource getSource() {
        return this.source;
    }

    /**
     * Build an online data log request
     * 
     * @param globalParams
     * @param eventParams
     * @param compress
     * @param urlArgs
     * @return request holding url and post data
     */
    public abstract DataLogRequest buildRequest(Map.Entry<String, String>[] globalParams, 
    		Map.Entry<String, String>[] eventParams, boolean compress, Object... urlArgs);


    /**
     * Build an online data log url
     * 
     * @param globalParams
     * @param eventParams
     * @param urlArgs
     * @return url with the encoded data appended
     */
    public abstract String buildUrl(Map.Entry<String, String>[] globalParams, 
    		Map.Entry<String, String>[] eventParams, Object... urlArgs);
    

    protected void appendParam(StringBuilder sb, String name, String value) {
    	assert sb != null;
    	assert name != null;
    	assert value != null;
    	
    	// URLEncoder leaves a value of letters, digits and ".-*_" as it is
    	try {
			value = URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			assert false;
		}
    	
    	sb.append(name).append('=').append(value).append('&');
    }

    protected void appendParams(StringBuilder sb, Map.Entry<String, String>[] params) {
    	assert sb != null;
    	assert params != null;

        for (Map.Entry<String, String> param : params) {
            this.appendParam(sb, param.getKey(), param.getValue());
        }
    }

    protected byte[] gzipCompress(byte[] data) throws IOException{
    	assert data != null && data.length > 0;
    	
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gos = new GZIPOutputStream(bos);
        
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        byte[] buf = new byte[8192];
        int ret = 0;

        while ((ret = bis.read(buf, 0, 8192)) != -1) {
            gos.write(buf, 0, ret);
        }
        
        gos.finish();

        byte[] result = bos.toByteArray();
        bos.close();
        gos.close();
        bis.close();

        return result;
    }
}

/*
 * An ArrayList that also carries a Result; success comes from that Result and is false while no
 * Result is set.
 */
package com.lannorix.minifm.model;

import java.util.ArrayList;

public class ResultArrayList<T> extends ArrayList<T>
{
    	private static final long serialVersionUID = 1L;
    	private Result result;
    	public Result getResult()
    	{
    		return result;
    	}
    	public boolean isSuccucc()
    	{
    		return result==null?false:result.isSuccess();
    	}
    
    	public void setResult(Result result)
    	{
    		this.result = result;
    	}
    	
}

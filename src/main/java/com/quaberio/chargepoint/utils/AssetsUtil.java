/*
 * Checks whether a value holds anything. Null, empty text, empty collections, empty maps and empty
 * object arrays count as empty, and every other object counts as filled.
 */
package com.quaberio.chargepoint.utils;

import java.util.Collection;
import java.util.Map;

public class AssetsUtil {
	
    /** 
     * 判断指定的字符串、对象等是否为空或空字符串。 
     * 注：集合内的元素皆为空也将视作false。 
     * @param o 待判断的对象
     * @return 如果字符串、对象等不为空，返回true
     */  
    @SuppressWarnings("rawtypes") 
    public static boolean notNull(Object o) {

        boolean isNull = true;

        // The loop body runs once, so each break skips the later type checks and goes straight to
        // the return.
        do{

            if (null == o)
            {
                isNull = false;
                break;
            }

            if (o instanceof CharSequence)
            {
            	if( ((CharSequence)o).length() == 0)
                    isNull = false;
                break;
            }

            if (o instanceof Collection)
            {
                if(((Collection)o).isEmpty())
                	isNull = false;
                break;
            }

            if (o instanceof Map)
            {
                if(((Map)o).isEmpty())
                	isNull = false;
                break;
            }

            // Only reference arrays match here, so an int[] or other primitive array falls through
            // and stays true. An object array is filled if any element is, checked recursively:
            // {null, ""} gives false and {null, "a"} gives true.
            if (o instanceof Object[])
            {
                Object[] os = (Object[]) o;
                if(os.length == 0)
                {
                	isNull = false;
                	break;
                }
                isNull = false;
                for (int i = 0; i < os.length; i++)
                {
                    if (notNull(os[i])){
                    	isNull = true;
                    	break;
                    }
                }
            }
        }while(false);

        return isNull;
    }
}

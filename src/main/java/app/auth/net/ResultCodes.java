/*
 * Groups of server response codes, checked with AuthUtils.containsCode against an AuthResponse
 * response code; passwordCodes and emailCodes hold the same six values, all of which are also in
 * allCodes.
 */
package app.auth.net;

public abstract class ResultCodes {
   
    public static final int[] allCodes = new int[]{
    	2300,
    	2101,
    	2102,
    	2103,
    	2117,
    	2118,
    	2119,
    	2120
    };
    public static final int[] captchaCodes = new int[]{
    	2104,
    	2105
    };
    public static final int[] lockCodes = new int[]{
    	2204,
    	2205
    }; 
    public static final int[] passwordCodes = new int[]{
    	2300,
    	2101,
    	2117,
    	2118,
    	2119,
    	2120
    };
 
    public static final int[] smsCodes = new int[]{
    	2107,
    	2108
    };
    
    public static final int[] emailCodes = new int[]{
    	2300,
    	2101,
    	2117,
    	2118,
    	2119,
    	2120
    };
   
}

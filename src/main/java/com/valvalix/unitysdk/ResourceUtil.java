/*
 * Resolves an app resource id at run time from a name and a type such as "layout", "id" or
 * "string". The name is cut at its last dot and then looked up with Resources.getIdentifier in the
 * context's own package. A name with no match gives 0, which later calls such as setContentView or
 * getString reject.
 */
package com.valvalix.unitysdk;

import android.content.Context;

public class ResourceUtil {
        public static int getResourceId(Context _context, String _name, String _defType) {
            // remove extension
            String strName = getFileNameWithoutExtension(_name);

            // get packageName
            String strPackageName = getPackageName(_context);

            // get resourceId
            int iResourceId = _context.getResources().getIdentifier(strName, _defType, strPackageName);

            return iResourceId;
        }

        public static String getFileNameWithoutExtension(String _filename) {
            String retVal = _filename;

            // For example, "admob_quit.xml" becomes "admob_quit" and "a.b.c" becomes "a.b", while
            // a name with no dot is returned unchanged.
            int endIndex = retVal.lastIndexOf('.');
            if(endIndex >= 0) {
                retVal = _filename.substring(0, endIndex);
            }

            return retVal;
        }

        public static String getPackageName(Context _context) {
            // get packageName
            String retVal = _context.getPackageName();
            return retVal;
        }
    }

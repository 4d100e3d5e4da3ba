/*
 * Orders folder names with case-sensitive String.compareTo; every element must be a String, or
 * compare throws ClassCastException.
 */
package com.talretix.smartcalculator;

import java.util.Comparator;

class NameComparator implements Comparator {
        final FileBrowserDialog browser;	
        NameComparator(FileBrowserDialog owner) {
            browser = owner;
        }
        public int compareStrings(String str1, String str2) {
            return str1.compareTo(str2);
        }
		
        public int compare(Object o1, Object o2) {
            return compareStrings((String)o1, (String)o2);
        }
    }

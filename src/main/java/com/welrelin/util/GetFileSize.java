/*
 * Reports a file's size as the byte count FileInputStream.available() gives after opening. A
 * missing file gives 0, and so does a read error, which leaves the initial value.
 */
package com.welrelin.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class GetFileSize {
	/* 取得文件大小 */    
	public static int getSize(String path){
		File f = new File(path);
		FileInputStream fis = null;
			try {
			 fis = new FileInputStream(f);
			} catch (FileNotFoundException e) {
			 e.printStackTrace();
			 return 0;
			}
			int size=0;
			try {
			 size = fis.available();
			 fis.close();
			} catch (IOException e) {
			 e.printStackTrace();
			}
				return size;
	}
}

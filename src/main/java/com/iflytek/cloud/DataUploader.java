package com.iflytek.cloud;

import android.content.Context;

import com.iflytek.cloud.a.c.e$a;
import com.iflytek.cloud.a.d.b;

public class DataUploader extends com.iflytek.cloud.a.c.e {
	
	public DataUploader(Context context) {
		super(context);
	}
	
	@Override
	protected boolean a_() {
		return true;
	}
	
	public void uploadData(SpeechListener listener, String name, byte[] data) {
		// Each call replaces d with a new instance before handing it listener, name and data.
		d = new b(a_3, b_3, a("upload"));
		((b)d).a(new e$a(this, listener), name, data);
	}
}

/*
 * Parses a response string with Gson into the class given as the subclass's type argument, then
 * routes it by code to success, a toast or removeToken.
 */
package com.galvenix.servicepersonnel.network.bean;

import android.content.Context;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class JsonHelper<T>{

	private Class<T> entityClass;

	@SuppressWarnings("unchecked")
	public JsonHelper() {
		// Needs a subclass instance that names a concrete class, e.g. new
		// JsonHelper<H5Bean>(){...}; otherwise the ParameterizedType or Class cast throws.
		Type genType = getClass().getGenericSuperclass();

		ParameterizedType pt = (ParameterizedType) genType;
		this.entityClass = (Class<T>) pt.getActualTypeArguments()[0];
	}

	public void doResult(Context cxt , String result) {
		Gson gson = new Gson();
		T bean = gson.fromJson(result, entityClass);
		if (bean instanceof BaseBean){
			// "0" calls success, "-1" toasts msg, "-3" or "3" calls removeToken, and other codes
			// toast a generic error; only "0" reaches success.
			if (((BaseBean) bean).getCode().equals("0")){
				success(bean);
			} else if (((BaseBean) bean).getCode().equals("-1")){
				ToastUtil.showShortToast(((BaseBean) bean).getMsg());
			} else if (((BaseBean) bean).getCode().equals("-3") || ((BaseBean) bean).getCode().equals("3")) {
				App.getInstance().removeToken(cxt);
			} else {
				ToastUtil.showShortToast(cxt.getString(R.string.request_other_error));
			}
		} else {
			// Types outside BaseBean, and a null bean, go to success without any code check.
			success(bean);
		}
        if (null != bean){
            System.out.println("=================result"+result);
            System.out.println("=================class"+bean.getClass());
        }
	}

	public abstract void success(T bean);
}

/*
 * Base OkGo callback that turns the HTTP body into T with Gson and keeps the latest result in
 * public fields. convertResponse runs first: on a 401 it clears the cache and the login flag, then
 * parses the body. onSuccess or onError later store the body in mResponse, and onError also logs a
 * message chosen by the exception's class.
 */
package com.zallerix.freeride.common.callback;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.zallerix.freeride.common.base.BaseAppLication;
import com.zallerix.freeride.common.utils.CacheUtils;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.exception.StorageException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 *  描述:对返回的json做解析处理
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private Class<T> clazz;
    private Type type;
    public T mResponse;
    public T mData;

    public JsonCallback(Type type) {
        this.type = type;
    }

    public JsonCallback() {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response)  throws Throwable{
        ResponseBody body = response.body();
        // A 401 still falls through to parsing, so the body is read as T after the local session
        // is cleared.
        if(response.code()==401){
            CacheUtils.getInstance().clear();
            BaseAppLication.getInstance().setIslogin(false);
        }
        if (body == null)
            return null;
        // mData is reset first, so a parse that throws leaves null rather than the previous
        // result.
        mData=null;
        Gson gson = new Gson();
        JsonReader jsonReader = new JsonReader(body.charStream());
        // The target type is chosen in this order: the Type passed to the constructor, then clazz,
        // then the first type argument of the subclass's generic superclass. That last case needs
        // a subclass declared with a concrete argument, such as new JsonCallback<Foo>(){}, for the
        // ParameterizedType cast to hold.
        if (type != null){
            mData = gson.fromJson(jsonReader, type);
        }   else if (clazz != null){
            mData = gson.fromJson(jsonReader, clazz);
        }else {
            Type genType = getClass().getGenericSuperclass();
            Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            mData = gson.fromJson(jsonReader,type);
        }
        return mData;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        super.onError(response);
        Throwable exception = response.getException();
        if (exception != null)
            exception.printStackTrace();

        mResponse = response.body();

        if (exception instanceof UnknownHostException || exception instanceof ConnectException) {
            LogUtils.v("xxx", "网络连接失败，请检查网络");
        } else if (exception instanceof SocketTimeoutException) {
            LogUtils.v("xxx", "网络请求超时");
        } else if (exception instanceof HttpException) {
            LogUtils.v("xxx", "网络端响应码404或者505了，请联系服务器开发人员");
        } else if (exception instanceof StorageException) {
            LogUtils.v("xxx", "SD卡不存在或者没有权限");
        } else if (exception instanceof IllegalStateException) {
            LogUtils.v("xxx",exception.getMessage());
        }
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<T> response) {
        mResponse = response.body();
    }
}

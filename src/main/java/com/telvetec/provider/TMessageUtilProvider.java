package com.telvetec.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Small helpers of the messenger module.
 */
public interface TMessageUtilProvider extends IProvider {

    public static TMessageUtilProvider getInstance(){
        return (TMessageUtilProvider) ARouter.getInstance().build("/tMessages/UtilProvider").navigation();
    }

    String toBase64String(byte[] bytes);
}

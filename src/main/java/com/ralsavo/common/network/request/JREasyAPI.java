package com.ralsavo.common.network.request;

import com.ralsavo.common.network.response.RespDummy;
import com.ralsavo.common.network.response.RespLogin;

public class JREasyAPI extends JRAPIImpl {
    private static JREasyAPI instance = null;
    private JREasyAPI() {}

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static JREasyAPI getInstance() {
        if (null == instance)
            instance = new JREasyAPI();
        return instance;
    }

    /**
     * auto show the loading dialog
     * @param vcode
     * @param listener
     * @return
     */
    @Override
    public JRSendOrderVoiceCode sendOrderVoiceCode(String vcode, ModelResponseProcesser<RespDummy> listener) {
        // The loading dialog is shown before the request is built; a null listener skips the
        // dialog but still calls through to the parent.
        if (listener != null)
            listener.showLoadingDialog();
        return super.sendOrderVoiceCode(vcode,listener);
    }

    /**
     * auto show the loading dialog
     * @param phone
     *            : phone number
     * @param code
     *            : verification code
     * @param listener
     * @return
     */
    @Override
    public JRLogin login(
            String phone,
            String code,
            final ModelResponseProcesser<RespLogin> listener) {
        // The dialog shows before the parent builds the login request; a null listener skips only
        // the dialog.
        if (listener != null)
            listener.showLoadingDialog();
        return super.login(phone, code, listener);
    }

}

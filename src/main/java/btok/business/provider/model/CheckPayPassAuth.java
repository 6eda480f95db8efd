/*
 * Two public fields with no accessors and no checks, filled directly by whatever code builds the
 * object.
 */
package btok.business.provider.model;

/**
 * @describe 校验支付密码返回的token
 **/
public class CheckPayPassAuth {
    public String token;
    //验证token在该时间时间内有效
    public int validSeconds;
}

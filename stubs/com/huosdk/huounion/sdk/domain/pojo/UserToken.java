/* Stand-in for the channel SDK's sign-in token (no registry serves the SDK). */
package com.huosdk.huounion.sdk.domain.pojo;

public class UserToken {
    public String cp_user_token;
    public String cp_mem_id;
}

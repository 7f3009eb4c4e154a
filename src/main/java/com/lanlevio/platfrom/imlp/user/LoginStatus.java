/*
 * Callback that receives the NTToken produced by a successful login.
 */
package com.lanlevio.platfrom.imlp.user;

import com.lanlevio.platfrom.verify.NTToken;

public interface LoginStatus {
    void onSuccess(NTToken token);
}

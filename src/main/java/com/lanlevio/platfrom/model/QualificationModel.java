/*
 * Gson target whose data object is parsed straight into YZXQualificationParams, beside the fields
 * inherited from InfoBean.
 */
package com.lanlevio.platfrom.model;

import com.lanlevio.platfrom.core.config.InfoBean;
import com.lanlevio.platfrom.core.plugin.game.YZXQualificationParams;

public class QualificationModel extends InfoBean {
    private YZXQualificationParams data;

    public YZXQualificationParams getData() {
        return data;
    }
}

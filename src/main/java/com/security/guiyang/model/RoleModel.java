/*
 * Role record together with code tables named after its type, appRole and webRole fields.
 */
package com.security.guiyang.model;

import java.io.Serializable;

public class RoleModel implements Serializable {
    public static final int TYPE_APP = 1;
    public static final int TYPE_WEB = 2;
    public static final int TYPE_ALL = 3;

    /**
     * APP_ROLE and WEB_ROLE constants reuse the values 1 to 3. A bare number only has meaning
     * together with the group it belongs to.
     */
    public static final int APP_ROLE_SECURITY = 1;
    public static final int APP_ROLE_COMPANY = 2;
    public static final int APP_ROLE_POLICE = 3;

    public static final int WEB_ROLE_GENERAL_ADMIN = 1;
    public static final int WEB_ROLE_OPERATION = 2;
    public static final int WEB_ROLE_ADVANCED_ADMIN = 3;

    public Long id;
    public Integer code;
    public Integer appRole;
    public Integer webRole;
    public Integer type;

}

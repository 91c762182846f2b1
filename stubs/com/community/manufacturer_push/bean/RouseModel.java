// Stand-in for the vendor-push library's RouseModel: the call-wake-up payload Gson reads from a
// push's "ext" JSON. The app reads none of its fields (CallHelper passes the raw JSON on), so none
// are declared.
package com.community.manufacturer_push.bean;

import java.io.Serializable;

public class RouseModel implements Serializable {

    private static final long serialVersionUID = 1L;
}

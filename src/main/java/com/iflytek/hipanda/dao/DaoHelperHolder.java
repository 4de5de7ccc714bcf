/*
 * Holds a static slot for an ORMLite helper, which is null until some code assigns it.
 */
package com.iflytek.hipanda.dao;

import com.iflytek.hipanda.common.OrmLiteDBHelper;

public class DaoHelperHolder {

	static OrmLiteDBHelper ormLiteHelper = null;

}

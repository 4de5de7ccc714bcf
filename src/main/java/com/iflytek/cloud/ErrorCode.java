/*
 * Defines the named integer result codes of the speech SDK as public static final int fields, with
 * no methods and no state. The codes are grouped by their leading digits. 0 and the small
 * negatives mark success and generic failure, and 101xx through 18000 cover the MSC engine and
 * service layers. The 2xxxx codes cover client speech, component, local engine, ASR, TTS, AISOUND
 * and AITALK conditions. Each field is a compile-time constant, so the Java compiler copies its
 * value into every class that reads it. A changed value therefore takes effect only in classes
 * recompiled after the change.
 */
package com.iflytek.cloud;

/**
 * 错误码定义
 */
public class ErrorCode {
	// MSC Error Code
	// MSC general error
	public final static int MSP_ERROR_NOT_INIT = 10111;
	
	
	// 10200-10299 Network
	public final static int MSP_ERROR_NET_GENERAL           =    10200;
	/**
	 * Network codes are the 10200 base plus an offset, so 10202 is offset 2; these fields come
	 * before 10201 and 10203, so source order is not numeric order.
	 */
	public final static int MSP_ERROR_NET_CONNECTSOCK       =    10202;
	/**
	 * 10206 lies between the send and receive codes 10204 and 10205 and the bad-address code 10207
	 * declared further down.
	 */
	public final static int MSP_ERROR_NET_INVALIDSOCK       =    10206;
	/**
	 * 10212 and the next two codes extend the network block past 10211, which is the last of the
	 * listen-related codes declared below.
	 */
	public final static int MSP_ERROR_NET_CONNECTCLOSE      =    10212;
	/**
	 * Value 10213; codes are compared by value, so the position of this field among the
	 * declarations has no effect on callers.
	 */
	public final static int MSP_ERROR_NET_NOTDGRAMSOCK      =    10213;
	/**
	 * 10214 differs from the bad-address code 10207, so a handler can tell a DNS lookup failure
	 * apart from a malformed address.
	 */
	public final static int MSP_ERROR_NET_DNS               =    10214;
	// Network
	 /********************************************
	 * Err_Code	  10201	  服务器网络连接失败
	 * Err_Depict	网络不给力，请您重试
	 * Err_Descri	
	 * Suggestion	
	 * Throw_Type	false
	 ********************************************/
	public final static int MSP_ERROR_NET_OPENSOCK          =    10201;
	/********************************************
	 * Err_Code        10203
	 * Err_Depict      网络不给力，请您重试
	 * Err_Descri
	 * Suggestion
	 * Throw_Type      false
	 ********************************************/
	public final static int MSP_ERROR_NET_ACCEPTSOCK        =    10203;
	/********************************************
	 * Err_Code	    10204
	 * Err_Depict	网络不给力，请您重试
	 * Err_Descri	
	 * Suggestion	
	 * Throw_Type	false
	 ********************************************/
	public final static int MSP_ERROR_NET_SENDSOCK   = 10204;
	/********************************************
	 * Err_Code	    10205
	 * Err_Depict	网络不给力，请您重试
	 * Err_Descri	
	 * Suggestion	
	 * Throw_Type	false
	 ********************************************/
	public final static int MSP_ERROR_NET_RECVSOCK          =    10205;
	/********************************************
	 * Err_Code        10207
	 * Err_Depict      错误的网址或错误的网络地址
	 * Err_Descri      如黄页搜索和地图搜索中地址栏显示的并非正确的数字IP地址
	 * Suggestion      检查网络地址的有效性
	 * Throw_Type      false
	 ********************************************/
	public final static int MSP_ERROR_NET_BADADDRESS   = 10207;
	/********************************************
	 * Err_Code        10208
	 * Err_Depict      bind函数必须在调用listen函数之前调用
	 * Err_Descri
	 * Suggestion
	 * Throw_Type      false
	 ********************************************/ 
	public final static int MSP_ERROR_NET_BINDSEQUENCE     =   10208;
	/**
	 * 10209 falls between the bind-sequence code 10208 and the not-bound code 10210, and has no
	 * descriptive block of its own.
	 */
	public final static int MSP_ERROR_NET_NOTOPENSOCK      =   10209;
	/********************************************
	* Err_Code        10210
	* Err_Depict      网络不给力，请您重试
	* Err_Descri
	* Suggestion
	* Throw_Type      false
	********************************************/
	public final static int MSP_ERROR_NET_NOTBIND     =   10210;
	/**
	 * 10211 completes the run of bind and listen codes from 10208 to 10211; 10212 and above were
	 * declared earlier in the class.
	 */
	public final static int MSP_ERROR_NET_NOTLISTEN   =   10211;

	/********************************************
	* Err_Code        10215
	* Err_Depict      引擎初始化失败
	* Err_Descri
	* Suggestion
	* Throw_Type

	********************************************/
	public final static int MSP_ERROR_NET_INIT     =  10215;
	
	// 10300-10399 MSG
	public final static int MSP_ERROR_MSG_GENERAL                =    10300;
	/**
	 * Message codes are 10300 plus an offset, so this parse failure is offset 1; the run continues
	 * without gaps up to 10325.
	 */
	public final static int MSP_ERROR_MSG_PARSE_ERROR            =    10301;
	/**
	 * 10302 is the build counterpart of the 10301 parse code, so a handler can tell an outgoing
	 * failure from an incoming one.
	 */
	public final static int MSP_ERROR_MSG_BUILD_ERROR            =    10302;
	public final static int MSP_ERROR_MSG_PARAM_ERROR            =    10303;
	/**
	 * 10304 means the content body is empty, which differs from 10325 below for content that is
	 * present but invalid.
	 */
	public final static int MSP_ERROR_MSG_CONTENT_EMPTY          =    10304;
	public final static int MSP_ERROR_MSG_INVALID_CONTENT_TYPE   =    10305;
	public final static int MSP_ERROR_MSG_INVALID_CONTENT_LENGTH =    10306;
	public final static int MSP_ERROR_MSG_INVALID_CONTENT_ENCODE =    10307;
	/**
	 * 10308 for an invalid key and 10309 for an empty key let callers tell a wrong value from an
	 * absent one.
	 */
	public final static int MSP_ERROR_MSG_INVALID_KEY            =    10308;
	public final static int MSP_ERROR_MSG_KEY_EMPTY              =    10309;
	/**
	 * The codes 10310 through 10314 each flag one empty identifier field, one code per field, in
	 * consecutive order.
	 */
	public final static int MSP_ERROR_MSG_SESSION_ID_EMPTY       =    10310;
	public final static int MSP_ERROR_MSG_LOGIN_ID_EMPTY         =    10311;
	public final static int MSP_ERROR_MSG_SYNC_ID_EMPTY          =    10312;
	public final static int MSP_ERROR_MSG_APP_ID_EMPTY           =    10313;
	public final static int MSP_ERROR_MSG_EXTERN_ID_EMPTY        =    10314;
	/**
	 * 10315 through 10317 report an invalid command, subject and version; 10318 through 10320
	 * report the same three fields when they are absent.
	 */
	public final static int MSP_ERROR_MSG_INVALID_CMD            =    10315;
	public final static int MSP_ERROR_MSG_INVALID_SUBJECT        =    10316;
	public final static int MSP_ERROR_MSG_INVALID_VERSION        =    10317;
	public final static int MSP_ERROR_MSG_NO_CMD                 =    10318;
	public final static int MSP_ERROR_MSG_NO_SUBJECT             =    10319;
	public final static int MSP_ERROR_MSG_NO_VERSION             =    10320;
	/**
	 * 10321 follows the absent-field codes directly, and the message block then continues one step
	 * at a time to 10325.
	 */
	public final static int MSP_ERROR_MSG_MSSP_EMPTY             =    10321;
	public final static int MSP_ERROR_MSG_NEW_RESPONSE           =    10322;
	public final static int MSP_ERROR_MSG_NEW_CONTENT            =    10323;
	/**
	 * 10324 means the session id is invalid, whereas 10310 above means the session id is empty.
	 */
	public final static int MSP_ERROR_MSG_INVALID_SESSION_ID     =    10324;
	public final static int MSP_ERROR_MSG_INVALID_CONTENT        =    10325;
	
	// 10400-10499 DB
	public final static int MSP_ERROR_DB_GENERAL         =    10400;
	/**
	 * Database codes are 10400 plus an offset, running without gaps from 10401 to 10407.
	 */
	public final static int MSP_ERROR_DB_EXCEPTION       =    10401;
	public final static int MSP_ERROR_DB_NO_RESULT       =    10402;
	public final static int MSP_ERROR_DB_INVALID_USER    =    10403;
	public final static int MSP_ERROR_DB_INVALID_PWD     =    10404;
	public final static int MSP_ERROR_DB_CONNECT         =    10405;
	public final static int MSP_ERROR_DB_INVALID_SQL     =    10406;
	/**
	 * 10407 is the highest database code, so every database constant here satisfies 10400 <= code
	 * <= 10407.
	 */
	public final static int MSP_ERROR_DB_INVALID_APPID   =    10407;
	// 10500-10599 RES
	public final static int MSP_ERROR_RES_GENERAL        =    10500;
	/**
	 * Resource codes are 10500 plus an offset; loading is offset 1, and the run ends at the skip
	 * code, 10511.
	 */
	public final static int MSP_ERROR_RES_LOAD           =    10501;
	public final static int MSP_ERROR_RES_FREE           =    10502;
	public final static int MSP_ERROR_RES_MISSING        =    10503;
	public final static int MSP_ERROR_RES_INVALID_NAME   =    10504;
	public final static int MSP_ERROR_RES_INVALID_ID     =    10505;
	public final static int MSP_ERROR_RES_INVALID_IMG    =    10506;
	public final static int MSP_ERROR_RES_WRITE          =    10507;
	public final static int MSP_ERROR_RES_LEAK           =    10508;
	public final static int MSP_ERROR_RES_HEAD           =    10509;
	public final static int MSP_ERROR_RES_DATA           =    10510;
	/**
	 * 10511 closes the resource codes, so the span from 10512 to 10599 holds no constant in this
	 * class.
	 */
	public final static int MSP_ERROR_RES_SKIP           =    10511;
	// 10600-10699 TTS
	/********************************************
	 * Err_Code        10601
	 * Err_Depict      要转换的文本文件过大
	 * Err_Descri
	 * Suggestion
	 * Throw_Type      false
	 ********************************************/
	public final static int MSP_ERROR_TTS_TEXTEND      =    10601;
	/**
	 * The general TTS code 10600 is declared after 10601; only the values matter to callers, so
	 * reordering these fields changes nothing.
	 */
	public final static int MSP_ERROR_TTS_GENERAL      =    10600;

	/********************************************
	 * Err_Code        10602
	 * Err_Depict      传入的文本过大或者文本太短!
	 * Err_Descri
	 * Suggestion
	 * Throw_Type      false
	 ********************************************/
	public final static int MSP_ERROR_TTS_TEXT_EMPTY   =    10602;

	/********************************************
	 * Err_Code        10603
	 * Err_Depict      TTS出现问题!
	 * Err_Descri
	 * Suggestion
	 * Throw_Type      false
	 ********************************************/
	public final static int MSP_ERROR_TTS_LTTS_ERROR   =    10603;

     
	// 10700-10799 RECOGNIZER
	public final static int MSP_ERROR_REC_GENERAL        =    10700;

	/********************************************
	 * Err_Code        10701
	 * Err_Depict      未下载语音识别引擎内容，或者本机不支持语音识别服务
	 * Err_Descri
	 * Suggestion
	 * Throw_Type      false
	 ********************************************/
	public final static int MSP_ERROR_REC_INACTIVE   = 	 10701;

	/********************************************
	 * Err_Code        10702
	 * Err_Depict      参数错误
	 * Err_Descri
	 * Suggestion
	 * Throw_Type      false
	 ********************************************/
	public final static int MSP_ERROR_REC_GRAMMAR_ERROR =    10702;

	/********************************************
	 * Err_Code        10703
	 * Err_Depict      没有可用的语法
	 * Err_Descri
	 * Suggestion
	 * Throw_Type      false
	 ********************************************/
	public final static int MSP_ERROR_REC_NO_ACTIVE_GRAMMARS  = 10703;

	/********************************************
	 * Err_Code        10704
	 * Err_Depict      语法重复
	 * Err_Descri
	 * Suggestion
     * Throw_Type      false
	 ********************************************/
	public final static int MSP_ERROR_REC_DUPLICATE_GRAMMAR =     10704;

	/********************************************
	 * Err_Code        10705
	 * Err_Depict      无效的媒体类型
	 * Err_Descri
	 * Suggestion
	 * Throw_Type      false
	 ********************************************/
	public final static int MSP_ERROR_REC_INVALID_MEDIA_TYPE  =   10705;

	/********************************************
	 * Err_Code        10706
	 * Err_Depict      错误的语种
	 * Err_Descri
	 * Suggestion
	 * Throw_Type      false
	 ********************************************/
	public final static int MSP_ERROR_REC_INVALID_LANGUAGE    =   10706;

	/********************************************
	 * Err_Code        10707
	 * Err_Depict      找不到资源标识符制定的资源
	 * Err_Descri
	 * Suggestion
	 * Throw_Type      false
	 ********************************************/
	public final static int MSP_ERROR_REC_URI_NOT_FOUND        =  10707;

	/********************************************
	 * Err_Code        10708
	 * Err_Depict      连接超时
	 * Err_Descri
	 * Suggestion
	 * Throw_Type      false
	 ********************************************/
	public final static int MSP_ERROR_REC_URI_TIMEOUT          =  10708;

	/********************************************
	 * Err_Code        10709
	 * Err_Depict      语法错误
	 * Err_Descri
	 * Suggestion
	 * Throw_Type      false
	 ********************************************/
	public final static int MSP_ERROR_REC_URI_FETCH_ERROR      =  10709;


	// 10800-10899 EP
	/********************************************
	 * Err_Code        10800
	 * Err_Depict      端点检测通用错误
	 * Err_Descri
	 * Suggestion
	 * Throw_Type      false
	 ********************************************/
	public final static int MSP_ERROR_EP_GENERAL      =   10800;
	
	/********************************************
	 * Err_Code        10801
	 * Err_Depict      需要指定会话名，这会话名是随机的
	 * Err_Descri
	 * Suggestion
	 * Throw_Type      false
	 ********************************************/
	public final static int MSP_ERROR_EP_NO_SESSION_NAME   =   10801;
	
	/********************************************
	 * Err_Code        10802
	 * Err_Depict      端点检测会话状态异常
	 * Err_Descri
	 * Suggestion
	 * Throw_Type      false
	 ********************************************/
	public final static int MSP_ERROR_EP_INACTIVE       =        10802; 
	// 已初始化  
	/********************************************
	 * Err_Code        10803
	 * Err_Depict      端点检测配置模块已经初始化
	 * Err_Descri
	 * Suggestion
	 * Throw_Type      false
	 ********************************************/	
	public final static int MSP_ERROR_EP_INITIALIZED   =     10803; 
	

	/**
	 * Codes 10901 to 10905 share the 10900 hundred block with MSP_ERROR_TUV_GENERAL, which is
	 * declared much further down with the value 10900.
	 */
	public final static int MSP_ERROR_TUV_GETHIDPARAM   =10901; // 从 token中分割出隐含信息失败
	public final static int MSP_ERROR_TUV_TOKEN         =10902; // token非法
	public final static int MSP_ERROR_TUV_CFGFILE       =10903; // 打开配置文件失败
	/**
	 * 10904 continues the 10900 run one step after the config-file code 10903.
	 */
	public final static int MSP_ERROR_TUV_RECV_CONTENT  =       10904; 
	/**
	 * 10905 is the highest code in the 10900 block; the login block that follows starts at 11000.
	 */
	public final static int MSP_ERROR_TUV_VERFAIL       =       10905; 

	
	
	// 11000-11099 Login
	/********************************************
	 * Err_Code        11000
	 * Err_Depict      登录或注册成功
	 * Err_Descri
	 * Suggestion
	 * Throw_Type      false
	 ********************************************/
	public final static int MSP_ERROR_LOGIN_SUCCESS           =  11000;

	/********************************************
	 * Err_Code        11001
	 * Err_Depict      账号没有有效的授权许可，请开通该项服务
	 * Err_Descri
	 * Suggestion
	 * Throw_Type      false
	 ********************************************/
	public final static int MSP_ERROR_LOGIN_NO_LICENSE         =  11001;

	/********************************************
	 * Err_Code        11002
	 * Err_Depict      重新登录
	 * Err_Descri
	 * Suggestion
	 * Throw_Type      false
	 ********************************************/
	public final static int MSP_ERROR_LOGIN_SESSIONID_INVALID  =  11002;

	/********************************************
	 * Err_Code        11003
	 * Err_Depict      重新登录
	 * Err_Descri
	 * Suggestion
	 * Throw_Type      false
	 ********************************************/
	public final static int MSP_ERROR_LOGIN_SESSIONID_ERROR    =  11003;

	/********************************************
	 * Err_Code        11004
	 * Err_Depict      账号未登录
	 * Err_Descri
	 * Suggestion
	 * Throw_Type      false
	 ********************************************/
	public final static int MSP_ERROR_LOGIN_UNLOGIN            =  11004;

	/********************************************
	 * Err_Code        11005
	 * Err_Depict      账号没有权限或没有有效的授权许可，请开通该项服务
	 * Err_Descri
	 * Suggestion
	 * Throw_Type      false
	 ********************************************/
	public final static int MSP_ERROR_LOGIN_INVALID_USER       =  11005;

	/********************************************
	 * Err_Code        11006
	 * Err_Depict      密码错误，请重新输入
	 * Err_Descri      集成设置的appid有误或使用了系统默认的appid
	 * Suggestion      请按照集成文档重新集成appid
	 * Throw_Type      false
	 ********************************************/
	public final static int MSP_ERROR_LOGIN_INVALID_PWD        =  11006;
	
	/**
	 * 11099 is the top value of the 11000-11099 login range. The login success code 11000 is
	 * nonzero, unlike SUCCESS, so a test for zero does not accept it.
	 */
	public final static int MSP_ERROR_LOGIN_SYSTEM_ERROR   =      11099;

	// 11100-11199 HCR
	public final static int MSP_ERROR_HCR_GENERAL              = 11100;
	/**
	 * Handwriting codes are 11100 plus an offset, running without gaps from 11101 to 11110.
	 */
	public final static int MSP_ERROR_HCR_RESOURCE_NOT_EXIST   = 11101;
	public final static int MSP_ERROR_HCR_CREATE               = 11102;
	public final static int MSP_ERROR_HCR_DESTROY              = 11103;
	public final static int MSP_ERROR_HCR_START                = 11104;
	public final static int MSP_ERROR_HCR_APPEND_STROKES       = 11105;
	public final static int MSP_ERROR_HCR_INIT                 = 11106;
	public final static int MSP_ERROR_HCR_POINT_DECODE         = 11107;
	public final static int MSP_ERROR_HCR_DISPATCH             = 11108;
	public final static int MSP_ERROR_HCR_GETRESULT            = 11109;
	/**
	 * 11110 is the highest code in the 11100 block, so a test such as code > 11100 && code <=
	 * 11110 matches every specific code in this run.
	 */
	public final static int MSP_ERROR_HCR_RESOURCE             = 11110;

	// AUTH Errors
	public final static int MSP_ERROR_AUTH_NO_LICENSE = 11200;		//没有相应的引擎授权
	/**
	 * AUTH codes rise by one from 11200 to 11209, and 11250 below closes the range.
	 */
	public final static int MSP_ERROR_AUTH_NO_ENOUGH_LICENSE = 11201;
	public final static int MSP_ERROR_AUTH_INVALID_LICENSE = 11202;
	public final static int MSP_ERROR_AUTH_LICENSE_EXPIRED = 11203;
	public final static int MSP_ERROR_AUTH_NEED_MORE_DATA = 11204;
	/**
	 * 11205 is the about-to-expire code and 11203 is the already-expired code, so a check for one
	 * does not match the other.
	 */
	public final static int MSP_ERROR_AUTH_LICENSE_TO_BE_EXPIRED = 11205;
	public final static int MSP_ERROR_AUTH_INVALID_MACHINE_ID = 11206;
	public final static int MSP_ERROR_AUTH_LOCAL_ASR_FORBIDDEN = 11207;
	public final static int MSP_ERROR_AUTH_LOCAL_TTS_FORBIDDEN = 11208;
	public final static int MSP_ERROR_AUTH_LOCAL_IVW_FORBIDDEN = 11209;
	/**
	 * 11250 lies beyond the last assigned AUTH code, 11209, so the range test code >= 11200 &&
	 * code <= 11250 covers every AUTH constant here.
	 */
	public final static int MSP_ERROR_AUTH_ERROR_END = 11250;

	// VA Errors
	public final static int MSS_ERROR_IVP_MODEL_NOT_FOUND_IN_HBASE = 11610;
    
    /**
     * 12000 stands alone as a base value; no other constant in the class falls between 12001 and
     * 12999.
     */
    public final static int MSP_ERROR_HTTP_BASE                    = 12000 ;
    // ERROR_ISV_BASE
    public final static int MSP_ERROR_ISV_NO_USER = 13000;

	/**
	 * Lua codes are 14000 plus an offset; the yield code is 14001, and the run ends at 14006.
	 */
	public final static int MSP_ERROR_LUA_BASE                     = 14000;
    public final static int MSP_ERROR_LUA_YIELD                    = 14001;
    public final static int MSP_ERROR_LUA_ERRRUN                   = 14002;
    public final static int MSP_ERROR_LUA_ERRSYNTAX                = 14003;
    public final static int MSP_ERROR_LUA_ERRMEM                   = 14004;
    public final static int MSP_ERROR_LUA_ERRERR                   = 14005;
    /**
     * 14006 is the last Lua code, so the Lua constants fill 14000 through 14006 without gaps.
     */
    public final static int MSP_ERROR_LUA_INVALID_PARAM            = 14006;
       
    // MMP
    public final static int MSP_ERROR_MMP_BASE                     = 15000;
    
    //数据落地和数据抓取模块
    public final static int MSP_ERROR_MMP_MYSQL_INITFAIL           = 15001; // 数据库初始化失败
    /**
     * Codes for the data storage and capture module are 15000 plus an offset, so this Redis code
     * is offset 2.
     */
    public final static int MSP_ERROR_MMP_REDIS_INITFAIL           = 15002; // Redis初始化失败
    public final static int MSP_ERROR_MMP_NETDSS_INITFAIL          = 15003; // Netdss 初始化失败
    public final static int MSP_ERROR_MMP_TAIR_INITFAIL            = 15004; // Tair 初始化失败
    /**
     * The numbering skips 15005, so the Tair code 15004 is followed directly by this code, 15006.
     */
    public final static int MSP_ERROR_MMP_MAIL_SESSION_FAIL        = 15006; // Mail Session 创建失败
    public final static int MSP_ERROR_MMP_MAIL_LOGON_FAIL          = 15007; // Mail login 失败
    public final static int MSP_ERROR_MMP_MAIL_USER_ILLEGAL        = 15008; // 邮箱用户名不合法
    public final static int MSP_ERROR_MMP_MAIL_PWD_ERR             = 15009; // 邮箱密码错误
    public final static int MSP_ERROR_MMP_MAIL_SOCKET_ERR          = 15010; // 网络连接失败
    public final static int MSP_ERROR_MMP_MAIL_INIT_FAIL           = 15011; // 邮件初始化失败
    public final static int MSP_ERROR_MMP_STORE_MNR_NO_INIT        = 15012; // 存储管理线程尚未启动
    /**
     * 15013 reports a full storage task queue, which differs from 15012, the code for a storage
     * manager that has not started.
     */
    public final static int MSP_ERROR_MMP_STORE_MNR_POOL_FULL      = 15013; // 存储任务队列已满
    public final static int MSP_ERROR_MMP_STRATGY_PARAM_ILLEGAL    = 15014; // 策略参数非法
    public final static int MSP_ERROR_MMP_STRATGY_PARAM_TOOLOOG    = 15015; // 策略参数长度超长
    public final static int MSP_ERROR_MMP_PARAM_NULL               = 15016; // 机器参数为NULL
    public final static int MSP_ERROR_MMP_ERR_MORE_TOTAL           = 15017; // 服务器生成告警信息最大阀值
    public final static int MSP_ERROR_MMP_PROC_THRESHOLD           = 15018; // 服务进程资源达到阀值
    /**
     * 15019 is the server-wide threshold code, and 15018 just above is the per-process one.
     */
    public final static int MSP_ERROR_MMP_SERVER_THRESHOLD         = 15019; // 服务器资源达到阀值
    public final static int MSP_ERROR_MMP_PYTHON_NO_EXIST          = 15020; // Python 环境不存在
    public final static int MSP_ERROR_MMP_PYTHON_IMPORT_FAILED     = 15021; // Python 模块加载失败
    public final static int MSP_ERROR_MMP_PYTHON_BAD_FUNC          = 15022; // Python 模块函数执行异常
    public final static int MSP_ERROR_MMP_DB_DATA_ILLEGAL          = 15023; // DB 数据非法
    public final static int MSP_ERROR_MMP_REDIS_NOT_CONN           = 15024; // Redis 未连接
    public final static int MSP_ERROR_MMP_PMA_NOT_FOUND_STRATEGY   = 15025; // PMA 无法获取策略
    public final static int MSP_ERROR_MMP_TAIR_CONNECT             = 15026; // connect tair error.
    public final static int MSP_ERROR_MMP_PMC_SERVINFO_INVALID     = 15027; // 查询到非法服务器信息
    public final static int MSP_ERROR_MMP_ALARM_GROUP_NULL         = 15028; // 告警信息为空
    /**
     * 15029 is the highest MMP code; every value from 15001 to 15029 except 15005 is assigned.
     */
    public final static int MSP_ERROR_MMP_ALARM_CONTXT_NULL        = 15029; // 告警上下文为空
    
     // 16000 regist、free
    // 加载错误
    public final static int MSP_ERROR_LMOD_BASE                = 16000;
    /**
     * Module-load codes are 16000 plus an offset and run from 16001 to 16006.
     */
    public final static int MSP_ERROR_LMOD_NOT_FOUND           = 16001;
    public final static int MSP_ERROR_LMOD_UNEXPECTED_BIN      = 16002;
    public final static int MSP_ERROR_LMOD_LOADCODE            = 16003;
    public final static int MSP_ERROR_LMOD_PRECALL             = 16004;
    public final static int MSP_ERROR_LMOD_RUNTIME_EXCEPTION   = 16005;
    public final static int MSP_ERROR_LMOD_ALREADY_LOADED      = 16006;
    
    /**
     * 17000 stands alone; no other constant in the class lies between 17001 and 17999.
     */
    public final static int MSP_ERROR_BIZ_BASE                 = 17000;
    
    // 日志模块 
    public final static int MSP_ERROR_NGX_LOG_MORE_TOTEL_SIZE  = 18000;   // 已达到分配内存最大阀值
    
    
    
    // 编码库错误码
    public final static int MSP_ERROR_CODING_LIB_NOT_LOAD      = 10130;   // 编码库没有加载
    
    /**
     * This code and the ones after it return to the 101xx general block. They are declared in no
     * numeric order, for example 10136, then 10137, 10138 and 10132.
     */
    public final static int MSP_ERROR_USER_ACTIVE_ABORT        = 10136;   // 用户主动终止听写
    
    /**
     * 10137 and 10138 are adjacent busy states; MSP_ERROR_BUSY, 10123 further down, is the general
     * busy code, and a comparison against it matches neither.
     */
    public final static int MSP_ERROR_BUSY_GRMBUILDING         = 10137;   // 语法解析中
    
    public final static int MSP_ERROR_BUSY_LEXUPDATING         = 10138;   // 词典更新中
    
    /**
     * 10132 is declared between 10138 and 10131, so the order of the fields does not follow their
     * values.
     */
    public final static int MSP_ERROR_INVALID_OPERATION        = 10132;   // 错误操作
    
    public final static int MSP_ERROR_USER_CANCELLED           = 10131;   //   MSP_ERROR_USER_CANCELLED
    
    /**
     * 10900 is the general code for the 10901-10905 group declared earlier in the class.
     */
    public final static int MSP_ERROR_TUV_GENERAL              = 10900;  //MSP_ERROR_TUV_GENERAL
    
    /**
     * 10127 is separate from MSP_ERROR_REC_INVALID_MEDIA_TYPE, which is 10705 in the recognizer
     * block, so a media-type check must test both values to catch either.
     */
    public final static int MSP_ERROR_INVALID_MEDIA_TYPE       = 10127;  //MSP_ERROR_INVALID_MEDIA_TYPE
    
    public final static int MSP_ERROR_VERSION_CHECK            = 10125;  //MSP_ERROR_VERSION_CHECK
    
    public final static int MSP_ERROR_INVALID_CONFIG           = 10124; // MSP_ERROR_INVALID_CONFIG
    
    /**
     * 10123 is the general busy code, separate from the busy codes 10137 and 10138 and from the
     * local-engine busy code 21005.
     */
    public final static int MSP_ERROR_BUSY                     = 10123; // MSP_ERROR_BUSY
    
    public final static int MSP_ERROR_CREATE_HANDLE            = 10129; /*CREATE HANDLE FAILURE.*/
    
    public final static int MSP_ERROR_CONFIG_INITIALIZE        =10128;    
    
    /**
     * 10126 is separate from MSP_ERROR_USER_CANCELLED, 10131, declared above, so a comparison
     * against one cancellation code does not match the other.
     */
    public final static int MSP_ERROR_CANCELED       =          10126;
   
    /**
     * From 10122 down to 10112, the values fall by one per field, so 10122 at this line is
     * followed by 10121, 10120 and so on.
     */
    public final static int MSP_ERROR_LOAD_MODULE    = 10122;   

    public final static int MSP_ERROR_ALREADY_EXIST  = 10121;
    
    public final static int MSP_ERROR_NO_RESPONSE_DATA = 10120;
        
    public final static int MSP_ERROR_NO_MORE_DATA = 10119;
        
    public final static int MSP_ERROR_NO_DATA = 10118;
        
    public final static int MSP_ERROR_NO_ENOUGH_BUFFER = 10117;
   
    public final static int MSP_ERROR_NOT_FOUND = 10116;
        
    public final static int MSP_ERROR_OPEN_FILE = 10115;
        
    public final static int MSP_ERROR_TIME_OUT = 10114;
        
    public final static int MSP_ERROR_OVERFLOW = 10113;
    
    public final static int MSP_ERROR_NULL_HANDLE = 10112;
        
    /**
     * 10110 continues the falling run after 10112, skipping 10111, which MSP_ERROR_NOT_INIT holds
     * at the top of the class.
     */
    public final static int MSP_ERROR_NO_LICENSE = 10110;
        
    /*RERROR_INVALID_DATA.*/
    public final static int MSP_ERROR_INVALID_DATA = 10109;
        
    public final static int MSP_ERROR_INVALID_HANDLE = 10108;
        
    /**
     * 10107 is the bad-value code and 10106 is the bad-parameter code, paired in the same way as
     * the ASR codes 23002 and 23001 further down.
     */
    public final static int MSP_ERROR_INVALID_PARA_VALUE = 10107;
        
    public final static int MSP_ERROR_INVALID_PARA = 10106;
        
    public final static int MSP_ERROR_ACCESS = 10105;
        
    public final static int MSP_ERROR_NOT_IMPLEMENT = 10104;
        
    public final static int MSP_ERROR_NOT_SUPPORT = 10103;
        
    /**
     * 10102 is separate from the ASR file-access code 23011 and from ERROR_FILE_ACCESS, 20010, so
     * each must be matched separately.
     */
    public final static int MSP_ERROR_FILE_NOT_FOUND = 10102;
        
    /*OUT OF MEMORY.*/
    public final static int MSP_ERROR_OUT_OF_MEMORY = 10101;
        
    /**
     * 10100 is the base of the general block, whose members run upward from 10101 and continue
     * into the 10110-10138 codes.
     */
    public final static int MSP_ERROR_GENERAL = 10100;
        
    /**
     * -1 and -2 lie outside every positive range in the class, so they cannot collide with any
     * grouped code.
     */
    public final static int MSP_ERROR_FAIL = -1;
    
    public final static int MSP_ERROR_EXCEPTION = -2;
        
    /**
     * 0 differs from every other constant in the class, so code == SUCCESS matches no other named
     * code, including MSP_ERROR_LOGIN_SUCCESS, which is 11000.
     */
    public final static int SUCCESS = 0;
    
    
    /**
     * 10133 fills the gap between 10132 and 10136 among the general codes declared above.
     */
    public final static int MSP_ERROR_MESSAGE_NOT_COMPLETE = 10133;
    
    /**
     * 语音错误
     */
    public final static int ERROR_NO_SPPECH=20007;
    
    /**
     * 语音超时
     */
    public final static int ERROR_SPEECH_TIMEOUT=20008;
    
    /**
     * 音频写入失败 
     */
    public final static int ERROR_AUDIO_RECORD=20006;
    
    /**
     * 空utterence
     */
    public final static int ERROR_EMPTY_UTTERANCE=20009;
    
    /**
     * 未检测到匹配结果
     */
    public final static int ERROR_NO_MATCH=20005;
    
    /**
     * 网络连接超时
     */
    public final static int ERROR_NETWORK_TIMEOUT=20002;
    
    /**
     * 网络不可用
     */
    public final static int ERROR_NO_NETWORK=20001;
    
    /**
     * 未知异常
     */
    public final static int ERROR_UNKNOWN=20999;
    
    /**
     * 网络异常
     */
    public final static int ERROR_NET_EXPECTION=20003;
    
    /**
     * MSC端返回异常结果
     */
    public final static int ERROR_INVALID_RESULT=20004;

    /**
     * 音频播放失败
     */
    public static final int ERROR_PLAY_MEDIA = 20011;
    
    /**
     * 参数错误
     */
    public static final int ERROR_INVALID_PARAM = 20012;

    /**
     * 待合成文本过长
     */
    public static final int ERROR_TEXT_OVERFLOW = 20013;
    
    /**
     * 数据错误
     */
    public static final int ERROR_INVALID_DATA = 20014;

    /**
     * 登录失败
     */
    public static final int ERROR_LOGIN = 20015;
    
    /**
     * 权限不足
     */
    public static final int ERROR_PERMISSION_DENIED = 20016;

    /**
     * 成功中断
     */
    public static final int ERROR_INTERRUPT = 20017;

    /**
     * 版本过低
     */
    public static final int ERROR_VERSION_LOWER = 20018;
    /**
     * 文件权限错误
     */
    public final static int ERROR_FILE_ACCESS = 20010;

    /**
     * 没有安装语音组件
     */
    public final static int ERROR_COMPONENT_NOT_INSTALLED = 21001;
    
    /**
     * 语音组件不支持此功能
     */
    public final static int ERROR_ENGINE_NOT_SUPPORTED = 21002;
    
    /**
     * 本地引擎初始化失败
     */
    public final static int ERROR_ENGINE_INIT_FAIL = 21003;

    /**
     * 引擎调用失败
     */
    public final static int ERROR_ENGINE_CALL_FAIL = 21004;
    
    /**
     * 引擎繁忙
     */
    public final static int ERROR_ENGINE_BUSY = 21005;
    
    /**
     * 未找到本地引擎
     */
    public static final int ERROR_LOCAL_NO_INIT = 22001;

    /**
     * 未找到本地引擎资源文件
     */
    public static final int ERROR_LOCAL_RESOURCE = 22002;

    /**
     * 本地引擎内部错误
     */
    public static final int ERROR_LOCAL_ENGINE = 22003;

    /**
     * 唤醒成功后被打断
     */
    public static final int ERROR_IVW_INTERRUPT = 22004;

    /**
     * 缺少必要参数
     */
    public final static int ERROR_ASR_INVALID_PARA = 23001;

    /**
     * 参数值错误
     */
    public final static int ERROR_ASR_INVALID_PARA_VALUE = 23002;

    /**
     * 内存错误
     */
    public final static int ERROR_ASR_OUT_OF_MEMORY = 23003;

    /**
     * 创建句柄失败
     */
    public final static int ERROR_ASR_CREATE_HANDLE_FAILED = 23004;

    /**
     * 引擎初始化失败
     */
    public final static int ERROR_ASR_ENGINE_INIT_FAILED = 23005;

    /**
     * 引擎已开始
     */
    public final static int ERROR_ASR_ENGINE_STARTED = 23006;

    /**
     * 引擎未初始化或已被释放
     */
    public final static int ERROR_ASR_ENGINE_UNINIT = 23007;

    /**
     * 识别超时
     */
    public final static int ERROR_ASR_SPEECH_TIMEOUT = 23008;

    /**
     * 没有匹配的识别结果
     */
    public final static int ERROR_ASR_NO_RECOGNIZED_RESULT = 23009;
    
    /**
     * 无效的句柄
     */
    public final static int ERROR_ASR_INVALID_HANDLE = 23010;
    
    /**
     * 文件访问出错
     */
    public final static int ERROR_ASR_FILE_ACCESS = 23011;

    /**
     * TTS codes start at 24000 with no separate base constant, so 24000 itself is the
     * invalid-parameter code, and the run ends at 24009.
     */
    public final static int ERROR_TTS_INVALID_PARA = 24000;
    public final static int ERROR_TTS_INVALID_PARA_VALUE = 24001;
    public final static int ERROR_TTS_OUT_OF_MEMORY = 24002;
    public final static int ERROR_TTS_INVALID_HANDLE = 24003;
    public final static int ERROR_TTS_CREATE_HANDLE_FAILED = 24004;
    public final static int ERROR_TTS_INVALID_RESOURCE = 24005;
    public final static int ERROR_TTS_INVALID_VOICE_NAME = 24006;
    public final static int ERROR_TTS_ENGINE_UNINIT = 24007;
    public final static int ERROR_TTS_ENGINE_INIT_FAILED = 24008;
    /**
     * 24009 is the highest local TTS code, and the AISOUND block begins at 24100.
     */
    public final static int ERROR_TTS_ENGINE_BUSY = 24009;

    //aisound error code begin
    public final static int ERROR_AISOUND_BASE=24100;
    /**
     * This code shares the value 24100 with ERROR_AISOUND_BASE, so the two names compare equal and
     * cannot both be case labels in one switch statement.
     */
    public final static int ERROR_AISOUND_UNIMPEMENTED=24100;
    public final static int ERROR_AISOUND_UNSUPPORTED=24101;
    public final static int ERROR_AISOUND_INVALID_HANDLE=24102;
    public final static int ERROR_AISOUND_INVALID_PARA=24103;
    public final static int ERROR_AISOUND_INSUFFICIENT_HEAP=24104;
    public final static int ERROR_AISOUND_STATE_REFUSE=24105;
    public final static int ERROR_AISOUND_INVALID_PARA_ID=24106;
    public final static int ERROR_AISOUND_INVALID_PARA_VALUE=24107;
    public final static int ERROR_AISOUND_RESOURCE=24108;
    public final static int ERROR_AISOUND_RESOURCE_READ=24109;
    public final static int ERROR_AISOUND_LBENDIAN=24110;
    public final static int ERROR_AISOUND_HEADFILE=24111;
    public final static int ERROR_AISOUND_BUFFER_OVERFLOW=24112;
    public final static int ERROR_AISOUND_INVALID_ISAMPA=24113;
    /**
     * 24114 ends the AISOUND codes, which rise by one from 24100 to 24114.
     */
    public final static int ERROR_AISOUND_INVALID_CSSML=24114;
    //aisound error code end

    //aitalk error code begin
    public final static int ERROR_AITALK_FALSE=23100;
    /**
     * AITALK codes are 23100 plus an offset, so 23101 is offset 1, and they run one step at a time
     * up to 23135.
     */
    public final static int ERROR_AITALK_PERMISSION_DENIED = 23101;
    public final static int ERROR_AITALK_INVALID_PARA=23102;
    public final static int ERROR_AITALK_BUFFER_OVERFLOW=23103;
    public final static int ERROR_AITALK_FAILED=23104;
    public final static int ERROR_AITALK_NOT_SUPPORTED=23105;
    public final static int ERROR_AITALK_OUT_OF_MEMORY = 23106;
    public final static int ERROR_AITALK_INVALID_RESOURCE = 23107;
    public final static int ERROR_AITALK_NOT_FOUND=23108;
    public final static int ERROR_AITALK_INVALID_GRAMMAR=23109;
    public final static int ERROR_AITALK_INVALID_CALL=23110;
    public final static int ERROR_AITALK_SYNTAX_ERROR=23111;
    public final static int ERROR_AITALK_RESET=23112;
    public final static int ERROR_AITALK_ENDED=23113;
    public final static int ERROR_AITALK_IDLE=23114;
    public final static int ERROR_AITALK_CANNOT_SAVE_FILE = 23115;
    public final static int ERROR_AITALK_INVALID_GRAMMAR_NAME = 23116;
    public final static int ERROR_AITALK_BUFFER_EMPTY=23117;
    public final static int ERROR_AITALK_GET_RESULT=23118;
    public final static int ERROR_AITALK_REACT_OUT_TIME=23119;
    public final static int ERROR_AITALK_SPEECH_OUT_TIME=23120;
    public final static int ERROR_AITALK_AUDIO_CUT=23121;
    public final static int ERROR_AITALK_AUDIO_LOWER=23122;
    /**
     * 23123 and 23101 are different values with similar names, so a permission check must compare
     * against each one.
     */
    public final static int ERROR_AITALK_INSUFFICIENT_PERMISSIONS=23123;
    public final static int ERROR_AITALK_RESULT_ERROR=23124;
    public final static int ERROR_AITALK_SHORT_PAUSE=23125;
    public final static int ERROR_AITALK_BUSY=23126;
    public final static int ERROR_AITALK_GRM_NOT_UPDATE=23127;
    public final static int ERROR_AITALK_STARTED=23128;
    public final static int ERROR_AITALK_STOPPED=23129;
    public final static int ERROR_AITALK_ALREADY_STARTED=23130;
    public final static int ERROR_AITALK_ALREADY_STOPPED=23131;
    public final static int ERROR_AITALK_TOO_MANY_COMMAND=23132;
    public final static int ERROR_AITALK_WAIT=23133;
    public final static int ERROR_AITALK_MAE_RIGHT=23134;
    public final static int ERROR_AITALK_MAE_WRONG=23135;
    /**
     * 23300 lies outside the consecutive run 23100-23135, and no constant in the class takes a
     * value from 23136 to 23299.
     */
    public final static int ERROR_AITALK_GRM_ERR=23300;
    //aitalk error code end
    
    /**
     * 协议类型不对
     */
    public final static int ERROR_ASR_CLIENT=23000;
}

/*
 * Holds the string keys, and a few string values, that name parameters for the speech SDK: engine
 * kinds, synthesis and recognition controls, grammar and lexicon fields, audio paths, session
 * fields and engine modes. Every member is a public static final String, so each one is a
 * compile-time constant that the Java compiler copies into any class that uses it; changing a
 * value here reaches those callers only when they are recompiled. Several constants share one
 * string, for example "sst", "auth_id", "auto", "asr", "ivw" and "tts". A string-keyed lookup
 * therefore cannot tell such keys apart.
 */
package com.iflytek.cloud;

/**
 * SPEECH SDK常量类。
 *
 */
public class SpeechConstant {

	/**
	 * The private constructor keeps the class from being instantiated; everything is reached
	 * statically, for example SpeechConstant.ENGINE_TYPE.
	 */
	private SpeechConstant() {
	}

	/**
	 * APPID字段。
	 */
	public static final String APPID = "appid";

	/**
	 * 参数设置字段。
	 */
	public static final String PARAMS = "params";

	// 功能参数类型
	/**
	 * 语音识别引擎字段。
	 */
	public static final String ENG_ASR = "asr";
	/**
	 * 声纹识别引擎字段。
	 */
	public static final String ENG_IVP = "ivp";
	/**
	 * 在线语义理解引擎字段。
	 */
	public static final String ENG_NLU = "nlu";
	/**
	 * 在线语音合成引擎字段。
	 */
	public static final String ENG_TTS = "tts";
	/**
	 * 手写识别引擎字段。
	 */
	public static final String ENG_WFR = "wfr";
	/**
	 * 语音唤醒引擎字段。
	 */
	public static final String ENG_IVW = "ivw";
	

	// 语音合成控制
	/**
	 * 合成语速设置字段。
	 */
	public static final String SPEED = "speed";
	/**
	 * 合成音量设置字段。
	 */
	public static final String VOLUME = "volume";
	/**
	 * 合成音调设置字段。
	 */
	public static final String PITCH = "pitch";
	/**
	 * 在线合成发音人字段。
	 */
	public static final String VOICE_NAME = "voice_name";
	/**
	 * 本地合成发音人字段。
	 */
	public static final String LOCAL_SPEAKERS = "local_speakers";
	
	// 语音识别控制
	/**
	 * VAD前端点参数字段。
	 */
	public static final String VAD_BOS = "vad_bos";
	/**
	 * VAD后端点参数字段。
	 */
	public static final String VAD_EOS = "vad_eos";
	/**
	 * 会话超时参数字段。
	 */
	public static final String KEY_SPEECH_TIMEOUT = "speech_timeout";
	/**
	 * 网络超时参数字段。
	 */
	public static final String NET_TIMEOUT = "timeout";
	/**
	 * 识别门限参数字段。
	 */
	public static final String ASR_THRESHOLD = "asr_threshold";
	/**
	 * 混合门限参数字段。
	 */
	public static final String MIXED_THRESHOLD = "mixed_threshold";

	
	/**
	 * 语音识别支持云端语法字段。
	 */
	public static final String CLOUD_GRAMMAR = "cloud_grammar";
	/**
	 * 语音识别本地语法文件字段。
	 */
	public static final String LOCAL_GRAMMAR = "local_grammar";
	/**
	 * 本地语法包字段。
	 */
	public static final String LOCAL_GRAMMAR_PACKAGE = "local_grammar_package";
	/**
	 * 语音识别/语音唤醒支持的词条列表字段。
	 */
	public static final String GRAMMAR_LIST = "grammar_list";
	/**
	 * 语法内容字段。
	 */
	public static final String GRAMMAR_CONTENT = "grammar_content";
	/**
	 * 语法名称字段。
	 */
	public static final String GRAMMAR_NAME = "grammar_name";
	/**
	 * 语法类型字段。
	 */
	public static final String GRAMMAR_TYPE = "grammar_type";
	/**
	 * 词典内容字段。
	 */
	public static final String LEXICON_CONTENT = "lexicon_content";
	/**
	 * 词典名称字段。
	 */
	public static final String LEXICON_NAME = "lexicon_name";
	/**
	 * 词典类型字段。
	 */
	public static final String LEXICON_TYPE = "lexicon_type";

	/**
	 * 语音识别返回音频数据字段。
	 */
	public static final String ASR_AUDIO_PATH = "asr_audio_path";
	/**
	 * 结果返回样式字段。
	 */
	public static final String RESULT_TYPE = "result_type";

	// 录音参数
	/**
	 * 语音识别音频源文件字段。
	 */
	public static final String ASR_SOURCE_PATH = "asr_source_path";
	/**
	 * 语音合成音频输出文件字段。
	 */
	public static final String TTS_AUDIO_PATH = "tts_audio_path";
	/**
	 * 录音文件保存路径字段。
	 */
	public static final String ISV_AUDIOPATH = "isv_audio_path";
	/**
	 * 调用录音类型字段。
	 */
	public static final String AUDIO_SOURCE = "audio_source";
	
	/**
	 * Key string "asr_ptt", listed among the recording parameters with no description of its own;
	 * it is matched as an exact, case-sensitive string like every other key here.
	 */
	public static final String ASR_PTT = "asr_ptt";
	
	// asr性能相关参数
	/**
	 * bestN字段。
	 */
	public static final String ASR_NBEST = "asr_nbest";
	/**
	 * wbestN字段
	 */
	public static final String ASR_WBEST = "asr_wbest";
	/**
	 * 音频记录字段
	 */
	public static final String IST_AUDIO_PATH = "ist_audio_path";
	
	/**
	 * 网络连接认证字段。
	 */
	public static final String NET_CHECK = "net_check";
	/**
	 * 强制登录字段。
	 */
	public static final String FORCE_LOGIN = "force_login";
	/**
	 * 数据类型字段。
	 */
	public static final String DATA_TYPE = "data_type";
	/**
	 * AuthId字段。
	 */
	public static final String ISV_AUTHID = "auth_id";
	/**
	 * pwdt字段。
	 */
	public static final String ISV_PWDT = "pwdt";

	
	// 输入输出音频控制
	/**
	 * 采样率字段。
	 */
	public static final String SAMPLE_RATE = "sample_rate";

	/**
	 * 文本字段。
	 */
	public static final String TEXT = "text";

	// 语义分析
	/**
	 * 语义版本字段。
	 */
	public static final String NLP_VERSION = "nlp_version";

	// 链接设置
	/**
	 * Key_Wap代理字段。
	 */
	public static final String WAP_PROXY = "wap_proxy";
	/**
	 * 长链接会话有效字段
	 */
	public static final String KEEP_ALIVE = "keep_alive";

	
	/**
	 * 搜索区域字段。
	 */
	public static final String SEARCH_AREA = "search_area";

	/**
	 * 声纹密码文本字段
	 */
	public static final String ISV_PWD = "ptxt";
	/**
	 * 领域字段。
	 */
	public static final String DOMAIN = "domain";
	/**
	 * 编码格式字段。
	 */
	public static final String TEXT_ENCODING = "text_encoding";
	
	/**
	 * IVW门限字段。
	 */
	public static final String IVW_THRESHOLD = "ivw_threshold";
	/**
	 * IVW路径字段。
	 */
	public static final String IVW_WORD_PATH = "ivw_word_path";
	/**
	 * IVW shot word字段。
	 */
	public static final String IVW_SHOT_WORD = "ivw_shot_word";
	/**
	 * IVW sst字段。
	 */
	public static final String IVW_SST = "sst";
	/**
	 * 口音字段。
	 */
	public static final String ACCENT = "accent";
	
	
	/**
	 * Key string "language", placed next to ACCENT; the two are separate keys, so setting one does
	 * not set the other.
	 */
	public static final String LANGUAGE = "language";
	
	/**
	 * 会话ID字段。
	 */
	public static final String IST_SESSION_ID = "sid";
	/**
	 * 同步ID字段。
	 */
	public static final String IST_SYNC_ID = "syncid";
	/**
	 * The constant name and its value differ: IST_AUDIO_UPLOADED holds "spos". It sits with
	 * IST_SESSION_ID ("sid") and IST_SYNC_ID ("syncid"), which are also short strings that do not
	 * follow their constant names.
	 */
	public static final String IST_AUDIO_UPLOADED = "spos";
	/**
	 * 会话重试字段。
	 */
	public static final String IST_SESSION_TRY = "ist_session_try";
	/**
	 * 引擎模式字段。
	 */
	public static final String ENGINE_MODE = "engine_mode";
	/**
	 * 流类型字段。
	 */
	public static final String STREAM_TYPE = "stream_type";
	/**
	 * 背景音乐控制字段。
	 */
	public static final String BACKGROUND_SOUND = "background_sound";
	/**
	 * isv参数字段。
	 */
	public static final String ISV_CMD = "cmd";
	/**
	 * isv参数字段。
	 */
	public static final String ISV_SST = "sst";
	/**
	 * isv参数字段。
	 */
	public static final String ISV_VID = "vid";
	/**
	 * isv参数字段。
	 */
	public static final String ISV_RGN = "rgn";

	
	/**
	 * 音频格式字段。
	 */
	public static final String AUDIO_FORMAT = "audio_format";
	
	/**
	 * Key string "asr_net_perf", kept with the audio-format field but named with the recognition
	 * prefix; it has no description of its own.
	 */
	public static final String ASR_NET_PERF = "asr_net_perf";

	// 引擎标识
	/**
	 * 访问离线引擎。
	 */
	public static final String TYPE_LOCAL = "local";
	/**
	 * 访问在线引擎。
	 */
	public static final String TYPE_CLOUD = "cloud";
	/**
	 * 访问混合引擎。
	 */
	public static final String TYPE_MIX = "mix";
	/**
	 * 访问自动引擎。
	 */
	public static final String TYPE_AUTO = "auto";
	/**
	 * 访问引擎模式。
	 */
	public static final String ENGINE_TYPE = "engine_type";

	/**
	 * plus（轻量化）合成模式
	 */
	public static final String MODE_PLUS = "plus";
	/**
	 * msc合成模式
	 */
	public static final String MODE_MSC = "msc";
	/**
	 * auto（自动选择）合成模式
	 */
	public static final String MODE_AUTO = "auto";
	
	// plus模式下本地合成资源的下载标识
	/**
	 * 下载本地识别、合成、唤醒所有资源
	 */
	public static final String PLUS_LOCAL_ALL = "all";
	/**
	 * 下载本地识别资源
	 */
	public static final String PLUS_LOCAL_ASR = "asr";
	/**
	 * 下载本地唤醒资源
	 */
	public static final String PLUS_LOCAL_IVW = "ivw";
	/**
	 * 下载本地合成资源
	 */
	public static final String PLUS_LOCAL_TTS = "tts";
	
	
	/**
	 * 合成数据通知字段
	 */
	public final static String TTS_DATA_NOTIFY = "tts_data_notify";
	/**
	 * 缓冲时长字段
	 */
	public final static String TTS_BUFFER_TIME = "tts_buffer_time";
	
	/**
	 * 音频焦点字段。
	 */
	public static final String KEY_REQUEST_FOCUS = "request_audio_focus";
	
	/**
	 * Key string "tts_play_state", grouped with the synthesis buffering and audio-focus keys.
	 */
	public static final String TTS_PLAY_STATE = "tts_play_state";	
	
	/**
	 * 过滤时长音频字段。
	 */
	public static final String FILTER_AUDIO_TIME = "filter_audio_time";
	
	/**
	 * 下一段文本字段。
	 */
	public static final String NEXT_TEXT = "next_text";
	/**
	 * 拼音标注详细信息字段。
	 */
	public static final String TTS_SPELL_INFO = "tts_spell_info";
	
	/**
	 * The four keys from here on all end in _error and are each prefixed by an engine name (asr,
	 * tts, isv); each one is a separate string, so each engine's setting is keyed apart from the
	 * others.
	 */
	public static final String ASR_INTERRUPT_ERROR = "asr_interrupt_error";
	/**
	 * Recognition-only key that differs from ASR_INTERRUPT_ERROR only in its middle word,
	 * "nomatch".
	 */
	public static final String ASR_NOMATCH_ERROR = "asr_nomatch_error";
	public static final String TTS_INTERRUPT_ERROR = "tts_interrupt_error";
	public static final String ISV_INTERRUPT_ERROR = "isv_interrupt_error";
	
	/**
	 * WFR_SST holds "sst", the same string as IVW_SST and ISV_SST, so all three refer to one
	 * parameter name whichever constant is used.
	 */
	public static final String WFR_SST = "sst";
	/**
	 * Holds "auth_id", the same value as ISV_AUTHID.
	 */
	public static final String WFR_AUTHID = "auth_id";
	/**
	 * Key string "pset", with no counterpart elsewhere in the class.
	 */
	public static final String WFR_PSET = "pset";
	/**
	 * Key string "gid", used with the other WFR_ keys.
	 */
	public static final String WFR_GID = "gid";
	/**
	 * Key string "subject"; unlike its neighbours it has no engine prefix in its constant name.
	 */
	public static final String SUBJECT = "subject";
	
}

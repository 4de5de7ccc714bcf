// Part of the stand-in for the app's web servers (see AppServer): the endpoints, each computing its answer from the
// request and the server's data.
package example.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Endpoints {

    private Endpoints() {
    }

    static void register(final AppServer server) {
        final JSONObject data = server.data();

        // Pictures (opening pictures, covers, icons): an uploaded user icon at its address, else a PNG of one colour whose
        // colour comes from the picture's path.
        server.on("*.picture", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                byte[] icon = AppServer.object(data, "userIcons").getBytes("http://" + r.host + r.path);
                return icon != null ? icon : png(r.path.hashCode());
            }
        });

        // A user's new icon {uid, filename, filebytes: the PNG's bytes as comma-separated numbers 0..255}: kept at
        // the app's icon address of that user (cdn.example/icon/<uid>.png), which becomes the user's icon and is the
        // answer; "" for an unknown user.
        server.on("api.kidsapp.example/UserService/UploadIcons", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONObject user = findUser(data, "uid", r.param("uid"));
                if (user == null) {
                    return "";
                }
                String[] numbers = r.param("filebytes").split(",");
                byte[] bytes = new byte[numbers.length];
                for (int i = 0; i < numbers.length; i++) {
                    bytes[i] = (byte) Integer.parseInt(numbers[i].trim());
                }
                String address = "http://cdn.example/icon/" + r.param("uid") + ".png";
                AppServer.object(data, "userIcons").put(address, bytes);
                user.put("icon", address);
                return address;
            }
        });

        // Splash pictures of this app version: [{Guid, Pic}].
        server.on("api.example/Page/GetOpenPic", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                return AppServer.array(data, "openPics");
            }
        });

        // Newer version than the one asked about, or "null".
        server.on("api.example/Soft/GetVersion", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONObject latest = data.getJSONObject("version");
                if (latest == null || compareVersions(latest.getString("VersionId"), r.param("version")) <= 0) {
                    return "null";
                }
                return latest;
            }
        });

        // User-centre notices of a channel: [NotifyMessage].
        AppServer.Endpoint notices = new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONArray out = (JSONArray) AppServer.array(data, "notifies").clone();
                out.addAll(AppServer.array(data, "centreMessages"));
                return out;
            }
        };
        server.on("api.example/Notify/GetUserCenterNotify", notices);
        server.on("app.example/Notify/GetUserCenterNotify", notices);

        // Push messages polled by NotificationService: [NotifyTop] of the asking channel (entries without a Channel
        // go to every channel).
        server.on("service-host.example/Notify/GetMsgNotify", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                return ofChannel(AppServer.array(data, "msgNotifies"), r.param("ChannelId"));
            }
        });

        // The banners of the recommend page and of the wonderful page: [NotifyMessage] of the asking channel.
        server.on("api.example/Notify/GetHomePageNotify", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                return ofChannel(AppServer.array(data, "homePageNotifies"), r.param("ChannelId"));
            }
        });
        server.on("api.example/Notify/GetFindPageNotify", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                return ofChannel(AppServer.array(data, "findPageNotifies"), r.param("ChannelId"));
            }
        });

        // Login with Base64 account and password: LoginBackDTO, retcode 10000 when they match a user.
        server.on("api.example/User/Login", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                String login = AppServer.base64(r.param("login"));
                String pwd = AppServer.base64(r.param("pwd"));
                JSONObject user = findUser(data, "login", login);
                JSONObject back = new JSONObject();
                if (user == null || !pwd.equals(user.getString("pwd"))) {
                    back.put("retcode", "10001");
                    return back;
                }
                back.putAll(user);
                back.remove("pwd");
                back.put("login", r.param("login")); // the app keeps the account as it sends it, in Base64
                back.put("retcode", "10000");
                return back;
            }
        });

        // Password change: login, oldpwd and newpwd 3DES-encrypted; "true" when the old password is the user's, and
        // the new one is kept, else "false".
        server.on("api.example/User/ModifyPassWord", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) throws Exception {
                JSONObject user = findUser(data, "login", AppServer.des3(r.param("login")));
                if (user == null || !AppServer.des3(r.param("oldpwd")).equals(user.getString("pwd"))) {
                    return "false";
                }
                user.put("pwd", AppServer.des3(r.param("newpwd")));
                return "true";
            }
        });

        // Points of a user: IntegralCenterDTO {UserScore, OnceTaskSummery, DailyTaskSummery}.
        server.on("api.example/score/ScoreSummery", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                String uid = r.param("uid");
                JSONObject score = score(data, uid);
                JSONObject user = findUser(data, "uid", uid);
                JSONObject userScore = new JSONObject();
                userScore.put("Uid", uid);
                userScore.put("Account", user == null ? "" : user.getString("login"));
                userScore.put("Score", score.getIntValue("Score"));
                userScore.put("SignInCount", score.getIntValue("SignInCount"));
                userScore.put("SignInContinuous", score.getIntValue("SignInContinuous"));
                JSONObject dto = new JSONObject();
                dto.put("UserScore", userScore);
                dto.put("OnceTaskSummery", tasks(data, "onceTasks", score));
                dto.put("DailyTaskSummery", tasks(data, "dailyTasks", score));
                return dto;
            }
        });

        // A task done by a user: its points are added once (once tasks) or once a day (daily tasks).
        AppServer.Endpoint doTask = new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONObject score = score(data, r.param("uid"));
                JSONObject task = null;
                String key = null;
                for (String list : new String[] { "onceTasks", "dailyTasks" }) {
                    for (Object o : AppServer.array(data, list)) {
                        if (r.param("taskid").equals(((JSONObject) o).getString("Task_Id"))) {
                            task = (JSONObject) o;
                            key = doneKey(list, task);
                        }
                    }
                }
                JSONObject result = new JSONObject();
                JSONArray done = AppServer.array(score, "done");
                if (task == null || done.contains(key)) {
                    result.put("Status", "0");
                    result.put("Score", 0);
                    return result;
                }
                done.add(key);
                score.put("Score", score.getIntValue("Score") + task.getIntValue("Score"));
                result.put("Status", "1");
                result.put("Score", task.getIntValue("Score"));
                return result;
            }
        };
        server.on("api.example/score/DoOnceTask", doTask);
        server.on("api.example/score/DoDailyTask", doTask);

        // Phone code for a registration: retcode 40008 when the phone is already registered, else a code kept for it
        // (the stand-in sends no SMS: a test reads "mobileCodes" from data()).
        server.on("api.example/service/ivtmcode.vc", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                String mobile = AppServer.base64(r.param("mobile"));
                JSONObject back = new JSONObject();
                if (findUser(data, "login", mobile) != null) {
                    back.put("retcode", "40008");
                    return back;
                }
                JSONObject codes = data.getJSONObject("mobileCodes");
                if (codes == null) {
                    codes = new JSONObject();
                    data.put("mobileCodes", codes);
                }
                codes.put(mobile, String.format("%04d", Math.abs(mobile.hashCode()) % 10000));
                back.put("retcode", "10000");
                return back;
            }
        });

        // Registration (uid 0: new user with the phone's code; 20000) or profile update (uid and password; 30000):
        // LoginBackDTO. Refused: 20007 wrong code, 30005 login taken, 30001 update of an unknown user or password.
        server.on("api.kidsapp.example/user/Register", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                String login = AppServer.base64(r.param("login"));
                String pwd = AppServer.base64(r.param("pwd"));
                JSONObject back = new JSONObject();
                JSONObject user;
                if ("0".equals(r.param("uid")) || r.param("uid").isEmpty()) {
                    JSONObject codes = data.getJSONObject("mobileCodes");
                    if (codes == null || !r.param("mcode").equals(codes.getString(login))) {
                        back.put("retcode", "20007");
                        return back;
                    }
                    if (findUser(data, "login", login) != null) {
                        back.put("retcode", "30005");
                        return back;
                    }
                    user = new JSONObject();
                    user.put("uid", String.valueOf(1001 + AppServer.array(data, "users").size()));
                    user.put("login", login);
                    user.put("pwd", pwd);
                    user.put("token", "t-" + user.getString("uid"));
                    AppServer.array(data, "users").add(user);
                    back.put("retcode", "20000");
                } else {
                    user = findUser(data, "uid", r.param("uid"));
                    if (user == null || !pwd.equals(user.getString("pwd"))) {
                        back.put("retcode", "30001");
                        return back;
                    }
                    back.put("retcode", "30000");
                }
                for (String key : new String[] { "name", "sex", "birthday", "province", "city" }) {
                    if (r.params.containsKey(key)) {
                        user.put(key, r.param(key));
                    }
                }
                back.putAll(user);
                back.remove("pwd");
                return back;
            }
        });

        // Feedback of a user: Add keeps the message and answers its id; Get answers page `page` (counted from the
        // newest) of `rows` messages, oldest first: [FeedBack].
        server.on("api.example/FeedBack/Add", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONArray all = AppServer.array(data, "feedbacks");
                JSONObject msg = new JSONObject();
                msg.put("msgid", String.valueOf(all.size() + 1));
                msg.put("uid", r.param("uid"));
                msg.put("versioned", r.param("versioned"));
                msg.put("content", r.param("content"));
                msg.put("isAdmin", "false");
                msg.put("timetext", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
                all.add(msg);
                return msg.getString("msgid");
            }
        });
        server.on("api.example/FeedBack/Get", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONArray mine = new JSONArray();
                for (Object o : AppServer.array(data, "feedbacks")) {
                    if (r.param("uid").equals(((JSONObject) o).getString("uid"))) {
                        mine.add(o);
                    }
                }
                int rows = AppServer.number(r.param("rows"), 0);
                int end = Math.max(0, mine.size() - AppServer.number(r.param("page"), 0) * rows);
                return new JSONArray(mine.subList(Math.max(0, end - rows), end));
            }
        });

        // Home page sections for an age: [RecommendDTO] (sections without "Ages" are for every age).
        server.on("api.example/Page/GetHomePage", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONArray out = new JSONArray();
                for (Object o : AppServer.array(data, "homePage")) {
                    JSONArray ages = ((JSONObject) o).getJSONArray("Ages");
                    if (ages == null || ages.contains(AppServer.number(r.param("ages"), 0))) {
                        out.add(o);
                    }
                }
                return out;
            }
        });

        // Day-day fuel: the daily groups posted on or before `date`, newest first, at most `days`: [GetDailyDTO].
        AppServer.Endpoint daily = new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONArray out = new JSONArray();
                for (Object o : AppServer.array(data, "dailyGroups")) {
                    JSONObject group = (JSONObject) o;
                    if (group.getString("PostDateText").compareTo(r.param("date")) <= 0) {
                        out.add(group);
                    }
                }
                out.sort((a, b) -> ((JSONObject) b).getString("PostDateText")
                        .compareTo(((JSONObject) a).getString("PostDateText")));
                int days = r.param("days").isEmpty() ? out.size() : AppServer.number(r.param("days"), 0);
                return new JSONArray(out.subList(0, Math.min(days, out.size())));
            }
        };
        server.on("api.example/ResDaily/GetDailyList", daily);
        server.on("hipanda.example/ResDaily/GetDailyList", daily);

        // Items of a category, page `page` of `rows`: [BestAlbumItemDTO].
        AppServer.Endpoint categoryItems = new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONObject all = data.getJSONObject("categoryItems");
                JSONArray items = all == null ? null : all.getJSONArray(r.param("cid"));
                if (items == null) {
                    return new JSONArray();
                }
                int rows = AppServer.number(r.param("rows"), 0);
                int from = Math.min(items.size(), AppServer.number(r.param("page"), 0) * rows);
                return new JSONArray(items.subList(from, Math.min(items.size(), from + rows)));
            }
        };
        server.on("api.example/ResCategory/GetPackageItemFromCategory", categoryItems);
        server.on("hipanda.openspeech.cn/ResCategory/GetPackageItemFromCategory", categoryItems);

        // Hot-play chart of a type, page `page` (from 1) of `rows`: [BestAlbumItemDTO].
        server.on("service.example/ResTop/GetTop", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONArray items = data.getJSONObject("hitCharts").getJSONArray(r.param("type"));
                if (items == null) {
                    return new JSONArray();
                }
                int rows = AppServer.number(r.param("rows"), 0);
                int from = Math.min(items.size(), Math.max(0, AppServer.number(r.param("page"), 0) - 1) * rows);
                return new JSONArray(items.subList(from, Math.min(items.size(), from + rows)));
            }
        });

        // The hot-play charts the recommend page shows, one page: [HotTypeDTO {TypeId, Title, Pic}]; each chart's
        // items are GetTop's of its TypeId.
        server.on("api.example/Page/GetOrderPlate", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                return AppServer.page(AppServer.array(data, "orderPlates"), r);
            }
        });

        // Activation-code exchange (over https): {status}: 0 when the token is no user's, 2 for an expired code,
        // 3 for a code this user already used, else 4 (no such code); the stand-in has no code to give points for.
        server.on("points.example/Score/ScoreExchangeCode", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONObject back = new JSONObject();
                JSONObject user = findUser(data, "token", r.param("token"));
                JSONObject code = null;
                for (Object o : AppServer.array(data, "activationCodes")) {
                    if (r.param("excode").equals(((JSONObject) o).getString("code"))) {
                        code = (JSONObject) o;
                    }
                }
                if (user == null) {
                    back.put("status", 0);
                } else if (code == null) {
                    back.put("status", 4);
                } else if (code.getBooleanValue("expired")) {
                    back.put("status", 2);
                } else {
                    back.put("status", AppServer.array(code, "usedBy").contains(user.getString("uid")) ? 3 : 4);
                }
                return back;
            }
        });

        // The wonderful page's partner apps: [AppFamilyDTO]; each app's package at its resurl, bytes made from its data.
        server.on("api.example/Special/GetList", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                return AppServer.array(data, "familyApps");
            }
        });
        for (Object o : AppServer.array(data, "familyApps")) {
            final JSONObject app = (JSONObject) o;
            java.net.URI uri = java.net.URI.create(app.getString("resurl"));
            server.on(uri.getHost() + uri.getRawPath(), new AppServer.Endpoint() {
                public Object answer(AppServer.Request r) {
                    return ("PK" + app.toJSONString()).getBytes(java.nio.charset.StandardCharsets.UTF_8);
                }
            });
        }

        // The soft store's apps of a category (catid): {lastmodifytime, softs: [AppSoftWareDTO]}, each with the
        // addresses of its icon (pic.vc) and its package (apk.vc), named by its version id (ver).
        server.on("softstore.example/service/softlist.vc", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONObject category = AppServer.object(data, "softStore").getJSONObject(r.param("catid"));
                JSONObject out = new JSONObject();
                out.put("lastmodifytime", category == null ? "" : category.getString("lastmodifytime"));
                JSONArray softs = new JSONArray();
                for (Object o : category == null ? new JSONArray() : AppServer.array(category, "softs")) {
                    JSONObject soft = (JSONObject) ((JSONObject) o).clone();
                    String ver = soft.getString("vesionid");
                    soft.put("icon", "http://softstore.example/Service/pic.vc?type=icon&ver=" + ver);
                    soft.put("url", "http://softstore.example/service/apk.vc?type=apk&ver=" + ver);
                    softs.add(soft);
                }
                out.put("softs", softs);
                return out;
            }
        });
        server.on("softstore.example/service/pic.vc", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONObject soft = soft(data, r.param("ver"));
                return soft == null ? null : png(soft.getString("softname").hashCode());
            }
        });
        server.on("softstore.example/service/apk.vc", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONObject soft = soft(data, r.param("ver"));
                return soft == null ? null
                        : ("PK" + soft.toJSONString()).getBytes(java.nio.charset.StandardCharsets.UTF_8);
            }
        });
    }

    /** The soft store's app of this version id, in any category, or null. */
    private static JSONObject soft(JSONObject data, String ver) {
        for (Object category : AppServer.object(data, "softStore").values()) {
            for (Object o : AppServer.array((JSONObject) category, "softs")) {
                if (ver.equals(((JSONObject) o).getString("vesionid"))) {
                    return (JSONObject) o;
                }
            }
        }
        return null;
    }

    /** The entries of a list for this channel (entries without a Channel are for every channel). */
    private static JSONArray ofChannel(JSONArray all, String channel) {
        JSONArray out = new JSONArray();
        for (Object o : all) {
            String only = ((JSONObject) o).getString("Channel");
            if (only == null || only.equals(channel)) {
                out.add(o);
            }
        }
        return out;
    }

    static JSONObject findUser(JSONObject data, String key, String value) {
        for (Object o : AppServer.array(data, "users")) {
            if (value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    static JSONObject score(JSONObject data, String uid) {
        JSONObject scores = data.getJSONObject("scores");
        if (scores == null) {
            scores = new JSONObject();
            data.put("scores", scores);
        }
        JSONObject score = scores.getJSONObject(uid);
        if (score == null) {
            score = new JSONObject();
            scores.put(uid, score);
        }
        return score;
    }

    private static JSONArray tasks(JSONObject data, String list, JSONObject score) {
        JSONArray done = AppServer.array(score, "done");
        JSONArray out = new JSONArray();
        for (Object o : AppServer.array(data, list)) {
            JSONObject task = (JSONObject) ((JSONObject) o).clone();
            task.put("IsComplete", done.contains(doneKey(list, task)));
            out.add(task);
        }
        return out;
    }

    /** How a done task is kept: once tasks by id, daily tasks by id and today's date (so they reset each day). */
    private static String doneKey(String list, JSONObject task) {
        String id = task.getString("Task_Id");
        return "dailyTasks".equals(list) ? id + "@" + java.time.LocalDate.now() : id;
    }

    /** Compares dotted version names part by part ("1.10" > "1.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? AppServer.number(x[i], 0) : 0;
            int q = i < y.length ? AppServer.number(y[i], 0) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    static byte[] png(int rgb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x89);
        out.write('P');
        out.write('N');
        out.write('G');
        byte[] sig = { 13, 10, 26, 10 };
        out.write(sig, 0, 4);
        int side = 96; // a square of one colour, the size of a cover or an icon
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(side).putInt(side).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        byte[] rows = new byte[side * (1 + side * 3)];
        for (int i = 0; i < rows.length; i++) {
            int x = i % (1 + side * 3);
            rows[i] = x == 0 ? 0 : (byte) (rgb >> (16 - 8 * ((x - 1) % 3)));
        }
        Deflater deflater = new Deflater();
        deflater.setInput(rows);
        deflater.finish();
        byte[] z = new byte[rows.length + 64];
        int n = deflater.deflate(z);
        byte[] idat = new byte[n];
        System.arraycopy(z, 0, idat, 0, n);
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] t = type.getBytes();
        out.write(ByteBuffer.allocate(4).putInt(body.length).array(), 0, 4);
        out.write(t, 0, 4);
        out.write(body, 0, body.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }
}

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

        // Pictures (opening pictures, covers, icons): a 1x1 PNG whose colour comes from the picture's path.
        server.on("*.picture", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                return png(r.path.hashCode());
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
                return AppServer.array(data, "notifies");
            }
        };
        server.on("api.example/Notify/GetUserCenterNotify", notices);
        server.on("app.example/Notify/GetUserCenterNotify", notices);

        // Push messages polled by NotificationService: [NotifyTop] of the asking channel (entries without a Channel
        // go to every channel).
        server.on("service-host.example/Notify/GetMsgNotify", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONArray out = new JSONArray();
                for (Object o : AppServer.array(data, "msgNotifies")) {
                    String channel = ((JSONObject) o).getString("Channel");
                    if (channel == null || channel.equals(r.param("ChannelId"))) {
                        out.add(o);
                    }
                }
                return out;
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
                back.put("retcode", "10000");
                return back;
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
                for (String list : new String[] { "onceTasks", "dailyTasks" }) {
                    for (Object o : AppServer.array(data, list)) {
                        if (r.param("taskid").equals(((JSONObject) o).getString("Task_Id"))) {
                            task = (JSONObject) o;
                        }
                    }
                }
                JSONObject result = new JSONObject();
                JSONArray done = AppServer.array(score, "done");
                if (task == null || done.contains(task.getString("Task_Id"))) {
                    result.put("Status", "0");
                    result.put("Score", 0);
                    return result;
                }
                done.add(task.getString("Task_Id"));
                score.put("Score", score.getIntValue("Score") + task.getIntValue("Score"));
                result.put("Status", "1");
                result.put("Score", task.getIntValue("Score"));
                return result;
            }
        };
        server.on("api.example/score/DoOnceTask", doTask);
        server.on("api.example/score/DoDailyTask", doTask);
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
            task.put("IsComplete", done.contains(task.getString("Task_Id")));
            out.add(task);
        }
        return out;
    }

    /** Compares dotted version names part by part ("1.10" > "1.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static byte[] png(int rgb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x89);
        out.write('P');
        out.write('N');
        out.write('G');
        byte[] sig = { 13, 10, 26, 10 };
        out.write(sig, 0, 4);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(1).putInt(1).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        byte[] row = { 0, (byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb };
        Deflater deflater = new Deflater();
        deflater.setInput(row);
        deflater.finish();
        byte[] z = new byte[64];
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

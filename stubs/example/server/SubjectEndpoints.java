// Part of the stand-in for the app's web servers (see AppServer): the endpoints of the subject screens (account
// registration, login and update, share statistics). What was posted is kept in the data's "subject" section.
package example.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;

final class SubjectEndpoints {

    private static final Random RANDOM = new Random();

    private SubjectEndpoints() {
    }

    static void register(final AppServer server) {
        final JSONObject data = server.data();

        // Registration (uid "0") or update of an account; the body is the JSON the app posts, login and pwd in
        // Base64. Answers retcode 10000 (registered) or 30000 (updated) with the account, 40008 when the login is
        // taken, 40002 when an update's uid and password do not match.
        server.on("api.example/service/ivtreg.vc", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONObject in = JSON.parseObject(new String(r.body, StandardCharsets.UTF_8));
                JSONObject accounts = section(data, "accounts");
                String login = AppServer.base64(in.getString("login"));
                String pwd = AppServer.base64(in.getString("pwd"));
                JSONObject result = new JSONObject();
                JSONObject account;
                if ("0".equals(in.getString("uid"))) {
                    if (account(accounts, login) != null) {
                        result.put("retcode", "40008");
                        return result;
                    }
                    account = newAccount(accounts, login);
                    result.put("retcode", "10000");
                } else { // a profile edit: its login field is not the account's, which stays
                    account = accounts.getJSONObject(in.getString("uid"));
                    if (account == null || !pwd.equals(account.getString("pwd"))) {
                        result.put("retcode", "40002");
                        return result;
                    }
                    result.put("retcode", "30000");
                }
                account.put("pwd", pwd);
                for (String key : new String[] { "name", "sex", "birthday", "province", "city" }) {
                    account.put(key, in.getString(key));
                }
                return withAccount(account, result);
            }
        });

        // Login with Base64 login and pwd: retcode 10000 and the account when they match one, else 40002.
        server.on("api.example/service/login.vc", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONObject account = account(section(data, "accounts"), AppServer.base64(r.param("login")));
                JSONObject result = new JSONObject();
                if (account == null || !AppServer.base64(r.param("pwd")).equals(account.getString("pwd"))) {
                    result.put("retcode", "40002");
                    return result;
                }
                result.put("retcode", "10000");
                return withAccount(account, result);
            }
        });

        // A password for a phone number (mobile, Base64): a number without account gets one, with a generated
        // password, answered as retcode 50000 and the password; a number that has an account answers 40008.
        server.on("api.example/service/ivtakeytoreg.vc", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONObject accounts = section(data, "accounts");
                String mobile = AppServer.base64(r.param("mobile"));
                JSONObject result = new JSONObject();
                if (account(accounts, mobile) != null) {
                    result.put("retcode", "40008");
                    return result;
                }
                String pwd = String.valueOf(100000 + RANDOM.nextInt(900000));
                newAccount(accounts, mobile).put("pwd", pwd);
                result.put("retcode", "50000");
                result.put("password", pwd);
                return result;
            }
        });

        // The knowledge a user taught the panda: op add / modify / delete (posted) or down (start, count); answers
        // retcode 10000, with the new id or the page of items, newest first.
        server.on("api.example/service/knowledge.vc", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONObject users = section(data, "knowledge");
                JSONArray items = users.getJSONArray(r.param("uid"));
                if (items == null) {
                    items = new JSONArray();
                    users.put(r.param("uid"), items);
                }
                JSONObject result = new JSONObject();
                result.put("retcode", "10000");
                String op = r.param("op");
                int pos = -1;
                for (int i = 0; i < items.size(); i++) {
                    if (items.getJSONObject(i).getString("id").equals(r.param("id"))) {
                        pos = i;
                    }
                }
                if ("down".equals(op)) {
                    int start = Math.min(Integer.parseInt(r.param("start")), items.size());
                    int end = Math.min(start + Integer.parseInt(r.param("count")), items.size());
                    result.put("items", new JSONArray(items.subList(start, end)));
                    return result;
                }
                JSONObject item = new JSONObject();
                item.put("id", "add".equals(op) ? "k" + (users.size() * 1000 + items.size() + 1) : r.param("id"));
                item.put("time", Long.parseLong(r.param("time")));
                item.put("question", r.param("question"));
                item.put("answer", r.param("answer"));
                item.put("public", "1".equals(r.param("public")));
                if ("add".equals(op)) {
                    items.add(0, item);
                    result.put("id", item.getString("id"));
                } else if (pos < 0) {
                    result.put("retcode", "40004");
                } else if ("modify".equals(op)) {
                    items.set(pos, item);
                } else if ("delete".equals(op)) {
                    items.remove(pos);
                }
                return result;
            }
        });

        // A shared message (notifyid): counted in the section "shares".
        server.on("api.kidsapp.example/Notify/NotiftShare", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONObject shares = section(data, "shares");
                shares.put(r.param("notifyid"), shares.getIntValue(r.param("notifyid")) + 1);
                JSONObject result = new JSONObject();
                result.put("Status", "1");
                return result;
            }
        });
    }

    /** A new account of this login, kept with the others. */
    private static JSONObject newAccount(JSONObject accounts, String login) {
        JSONObject account = new JSONObject();
        account.put("uid", String.valueOf(100001 + accounts.size()));
        account.put("umid", "um" + account.getString("uid"));
        account.put("login", login);
        accounts.put(account.getString("uid"), account);
        return account;
    }

    /** The account of this login, or null. */
    private static JSONObject account(JSONObject accounts, String login) {
        for (String uid : accounts.keySet()) {
            if (login.equals(accounts.getJSONObject(uid).getString("login"))) {
                return accounts.getJSONObject(uid);
            }
        }
        return null;
    }

    /** The account as the app reads it: its login in Base64, every profile field ("" when not given). */
    private static JSONObject withAccount(JSONObject account, JSONObject result) {
        for (String key : new String[] { "uid", "umid", "name", "sex", "birthday", "province", "city" }) {
            result.put(key, account.getString(key) == null ? "" : account.getString(key));
        }
        result.put("login", Base64.getEncoder().encodeToString(account.getString("login").getBytes(StandardCharsets.UTF_8)));
        return result;
    }

    /** A part of the data's "subject" section, made on first use. */
    static JSONObject section(JSONObject data, String name) {
        JSONObject subject = data.getJSONObject("subject");
        if (subject == null) {
            subject = new JSONObject();
            data.put("subject", subject);
        }
        JSONObject part = subject.getJSONObject(name);
        if (part == null) {
            part = new JSONObject();
            subject.put(name, part);
        }
        return part;
    }
}

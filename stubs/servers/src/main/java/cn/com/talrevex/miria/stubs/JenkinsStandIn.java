/*
 * Stands in for a Jenkins server, as com.offbytwo.jenkins:jenkins-client 0.3.8 talks to it (own code, written from
 * what that client sends and reads). The client adds "api/json" to every path it asks for, so
 * "job/NAME/config.xml" arrives as "/job/NAME/config.xml/api/json"; the paths are read with that suffix dropped:
 *   GET  /api/json                              jobs of the main view: {jobs:[{name,url}]}
 *   GET  /crumbIssuer/api/json                  a crumb (never checked)
 *   POST /createItem/api/json?name=NAME         creates a job from the config XML in the body
 *   GET  /job/NAME/config.xml/api/json          the config XML the job was created with
 *   POST /job/NAME/doDelete                     deletes the job
 *   GET  /job/NAME/api/json                     the job: nextBuildNumber, builds, lastBuild ...
 *   POST /job/NAME/buildWithParameters/api/json?k=v..   starts the next build (201, Location of a queue item)
 *   GET  /job/NAME/N/api/json                   the build: building, result, parameters
 *   GET  /job/NAME/N/logText/progressiveText/api/json   the build's console text
 * A build runs for BUILD_MILLIS (building=true, result null), then ends SUCCESS, or FAILURE (or the result asked
 * for, e.g. NOT_BUILT) when the job was told to fail its next build. Its console text lists its parameters and ends
 * with "Finished: RESULT". Control: POST /stand-in/fail-next?job=NAME, or failNextBuild(job, result). No auth checks.
 */
package cn.com.talrevex.miria.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JenkinsStandIn extends HttpStandIn {

    private static final Logger log = LoggerFactory.getLogger(JenkinsStandIn.class);

    /** 一次构建运行的时长 */
    static final long BUILD_MILLIS = 1500;

    private static final Pattern JOB_PATH = Pattern.compile("/job/([^/]+)(?:/(.*))?");

    private final Map<String, Job> jobs = new LinkedHashMap<>();

    private int queueItems;

    public JenkinsStandIn(int port) {
        super(port);
    }

    /** 任务：名称、配置 XML、构建 */
    static class Job {
        final String name;
        final String configXml;
        final List<Build> builds = new ArrayList<>();
        int nextBuildNumber = 1;
        /** 下一次构建的失败结果, 不失败时为 null */
        String failNext;

        Job(String name, String configXml) {
            this.name = name;
            this.configXml = configXml;
        }
    }

    /** 一次构建：编号、参数、开始时间、结果 */
    static class Build {
        final int number;
        final Map<String, String> parameters;
        final long started = System.currentTimeMillis();
        final String fails;

        Build(int number, Map<String, String> parameters, String fails) {
            this.number = number;
            this.parameters = parameters;
            this.fails = fails;
        }

        boolean building() {
            // A build never runs the steps in its job's config XML, unlike in Jenkins. It counts
            // as building for BUILD_MILLIS after it was made and then ends. With 1500, a build
            // made at time t reports building until t+1499 ms and a result from t+1500 ms, and
            // that fixed time is its duration.
            return System.currentTimeMillis() - started < BUILD_MILLIS;
        }

        String result() {
            return building() ? null : fails != null ? fails : "SUCCESS";
        }

        String console() {
            StringBuilder text = new StringBuilder("Started by remote request\nBuilding with parameters:\n");
            parameters.forEach((k, v) -> text.append("  ").append(k).append('=').append(v).append('\n'));
            if (!building()) {
                text.append("Finished: ").append(result()).append('\n');
            }
            return text.toString();
        }
    }

    /** 建一个任务（如构建方式的模板任务），同 POST /createItem */
    public synchronized void createJob(String name, String configXml) {
        jobs.put(name, new Job(name, configXml));
    }

    /** 任务建立时收到的配置 XML，无此任务时为 null */
    public synchronized String jobXml(String name) {
        Job job = jobs.get(name);
        return job == null ? null : job.configXml;
    }

    /** 某次构建收到的参数，无此构建时为 null */
    public synchronized Map<String, String> buildParameters(String jobName, int number) {
        Job job = jobs.get(jobName);
        Build build = job == null ? null : find(job, number);
        return build == null ? null : Map.copyOf(build.parameters);
    }

    /** 让该任务的下一次构建以给定结果(FAILURE、NOT_BUILT 等)结束 */
    public synchronized void failNextBuild(String jobName, String result) {
        Job job = jobs.get(jobName);
        if (job == null) {
            throw new IllegalArgumentException("no job " + jobName);
        }
        job.failNext = result;
    }

    @Override
    protected synchronized void handle(HttpExchange exchange) throws Exception {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
        if (path.endsWith("/api/json")) {
            path = path.substring(0, path.length() - "/api/json".length());
        }
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        Map<String, String> query = query(exchange);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        if ("GET".equals(method) && (path.isEmpty() || "/".equals(path))) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Job job : jobs.values()) {
                list.add(Map.of("name", job.name, "url", jobUrl(base, job)));
            }
            sendJson(exchange, 200, Map.of("name", "all", "jobs", list));
        } else if ("GET".equals(method) && "/crumbIssuer".equals(path)) {
            // The crumb is fixed, and no request is checked against it. Jenkins with CSRF
            // protection on turns away POSTs that lack a valid crumb.
            sendJson(exchange, 200, Map.of("crumbRequestField", "Jenkins-Crumb", "crumb", "stand-in"));
        } else if ("POST".equals(method) && "/createItem".equals(path)) {
            String name = query.get("name");
            if (name == null || jobs.containsKey(name)) {
                send(exchange, 400, "text/plain", "A job already exists with the name " + name);
                return;
            }
            jobs.put(name, new Job(name, body(exchange)));
            log.info("job {} created", name);
            send(exchange, 200, "text/plain", "");
        } else if ("POST".equals(method) && "/stand-in/fail-next".equals(path)) {
            Job job = jobs.get(query.get("job"));
            if (job == null) {
                send(exchange, 404, "text/plain", "no job " + query.get("job"));
                return;
            }
            job.failNext = "FAILURE";
            send(exchange, 200, "text/plain", "next build of " + job.name + " fails");
        } else {
            Matcher m = JOB_PATH.matcher(path);
            Job job = m.matches() ? jobs.get(m.group(1)) : null;
            if (job == null) {
                send(exchange, 404, "text/plain", "Not found: " + path);
                return;
            }
            handleJob(exchange, method, m.group(2) == null ? "" : m.group(2), job, query, base);
        }
    }

    private void handleJob(HttpExchange exchange, String method, String rest, Job job, Map<String, String> query,
                           String base) throws Exception {
        if ("GET".equals(method) && rest.isEmpty()) {
            sendJson(exchange, 200, jobJson(base, job));
        } else if ("GET".equals(method) && "config.xml".equals(rest)) {
            send(exchange, 200, "application/xml", job.configXml);
        } else if ("POST".equals(method) && "doDelete".equals(rest)) {
            jobs.remove(job.name);
            log.info("job {} deleted", job.name);
            // Answers 200 with no body, where Jenkins answers a delete with a redirect to the
            // parent's page.
            send(exchange, 200, "text/plain", "");
        } else if ("POST".equals(method) && "buildWithParameters".equals(rest)) {
            // The build gets its number and starts at once. Jenkins first keeps the request as a
            // queue item and numbers the build only when it leaves the queue. Here the
            // /queue/item/N path in Location matches no route and gets a 404, and a job never
            // reports inQueue true.
            Build build = new Build(job.nextBuildNumber++, new LinkedHashMap<>(query), job.failNext);
            job.failNext = null;
            job.builds.add(0, build);
            log.info("job {} build #{} started with {}{}", job.name, build.number, build.parameters,
                    build.fails != null ? " (will end " + build.fails + ")" : "");
            exchange.getResponseHeaders().set("Location", base + "/queue/item/" + (++queueItems) + "/");
            send(exchange, 201, "text/plain", "");
        } else {
            String[] parts = rest.split("/", 2);
            Build build = parts[0].matches("\\d+") ? find(job, Integer.parseInt(parts[0])) : null;
            String sub = parts.length > 1 ? parts[1] : "";
            if (build != null && "GET".equals(method) && sub.isEmpty()) {
                sendJson(exchange, 200, buildJson(base, job, build));
            } else if (build != null && "GET".equals(method) && "logText/progressiveText".equals(sub)) {
                // The whole console text is sent on every call, with any start offset ignored and
                // no X-Text-Size or X-More-Data header. Jenkins sends from the offset and uses
                // those headers to say where to resume and whether more text is coming.
                send(exchange, 200, "text/plain;charset=UTF-8", build.console());
            } else {
                send(exchange, 404, "text/plain", "Not found: " + rest);
            }
        }
    }

    private static Build find(Job job, int number) {
        return job.builds.stream().filter(b -> b.number == number).findFirst().orElse(null);
    }

    private static String jobUrl(String base, Job job) {
        return base + "/job/" + URLEncoder.encode(job.name, StandardCharsets.UTF_8).replace("+", "%20") + "/";
    }

    private static Map<String, Object> buildRef(String base, Job job, Build build) {
        return build == null ? null : Map.of("number", build.number, "url", jobUrl(base, job) + build.number + "/");
    }

    private static Map<String, Object> jobJson(String base, Job job) {
        List<Map<String, Object>> builds = new ArrayList<>();
        job.builds.forEach(b -> builds.add(buildRef(base, job, b)));
        Build last = job.builds.isEmpty() ? null : job.builds.get(0);
        Build first = job.builds.isEmpty() ? null : job.builds.get(job.builds.size() - 1);
        Build lastCompleted = job.builds.stream().filter(b -> !b.building()).findFirst().orElse(null);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("name", job.name);
        json.put("fullName", job.name);
        json.put("displayName", job.name);
        json.put("url", jobUrl(base, job));
        json.put("buildable", true);
        json.put("builds", builds);
        json.put("firstBuild", buildRef(base, job, first));
        json.put("lastBuild", buildRef(base, job, last));
        json.put("lastCompletedBuild", buildRef(base, job, lastCompleted));
        json.put("nextBuildNumber", job.nextBuildNumber);
        json.put("inQueue", false);
        return json;
    }

    private static Map<String, Object> buildJson(String base, Job job, Build build) {
        List<Map<String, String>> parameters = new ArrayList<>();
        build.parameters.forEach((k, v) -> parameters.add(Map.of("name", k, "value", v)));
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("number", build.number);
        json.put("id", String.valueOf(build.number));
        json.put("url", jobUrl(base, job) + build.number + "/");
        json.put("displayName", "#" + build.number);
        json.put("fullDisplayName", job.name + " #" + build.number);
        json.put("actions", List.of(Map.of("parameters", parameters)));
        json.put("building", build.building());
        json.put("result", build.result());
        json.put("timestamp", build.started);
        json.put("duration", build.building() ? 0 : BUILD_MILLIS);
        json.put("estimatedDuration", BUILD_MILLIS);
        return json;
    }
}

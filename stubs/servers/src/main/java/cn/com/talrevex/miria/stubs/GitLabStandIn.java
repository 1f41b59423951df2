/*
 * Stands in for a GitLab server's API v4, as org.gitlab:java-gitlab-api 4.1.1 and GitService call it (own code,
 * written from what that client sends and reads):
 *   GET /api/v4/projects?per_page=100[&page=N]                           projects (id, name, ssh_url_to_repo ...)
 *   GET /api/v4/projects/{id}/repository/branches?per_page=100[&page=N]  branches with their last commit
 *   GET /api/v4/projects/{id}/repository/branches/{branch}               one branch ("/" in the name sent as %2F)
 * The client pages until it gets an empty page. The token is not checked.
 * Projects and their branches' last commits are what was seeded: POST /stand-in/projects with
 * {"name":..,"sshUrl":..,"branches":{"branch":"commitId",..}} (adds the project, or for a known sshUrl sets the
 * given branches), or seedProject(name, sshUrl, branches) / pushCommit(sshUrl, branch, commitId).
 */
package cn.com.talrevex.miria.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GitLabStandIn extends HttpStandIn {

    private static final Logger log = LoggerFactory.getLogger(GitLabStandIn.class);

    private static final Pattern BRANCHES = Pattern.compile("/api/v4/projects/(\\d+)/repository/branches(?:/(.+))?");

    private final List<Project> projects = new ArrayList<>();

    public GitLabStandIn(int port) {
        super(port);
    }

    /** 项目：编号、名称、SSH 地址、分支 → 最新提交 */
    static class Project {
        final int id;
        final String name;
        final String sshUrl;
        final Map<String, String> branches = new LinkedHashMap<>();

        Project(int id, String name, String sshUrl) {
            this.id = id;
            this.name = name;
            this.sshUrl = sshUrl;
        }
    }

    /** 加一个项目（SSH 地址已有时只设置所给分支），返回项目编号 */
    public synchronized int seedProject(String name, String sshUrl, Map<String, String> branches) {
        Project project = projects.stream().filter(p -> p.sshUrl.equals(sshUrl)).findFirst().orElse(null);
        if (project == null) {
            project = new Project(projects.size() + 1, name, sshUrl);
            projects.add(project);
        }
        project.branches.putAll(branches);
        log.info("project {} ({}) branches {}", project.id, sshUrl, project.branches);
        return project.id;
    }

    /** 分支上推了一个新提交 */
    public synchronized void pushCommit(String sshUrl, String branch, String commitId) {
        Project project = projects.stream().filter(p -> p.sshUrl.equals(sshUrl)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no project " + sshUrl));
        project.branches.put(branch, commitId);
    }

    @Override
    protected synchronized void handle(HttpExchange exchange) throws Exception {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        Map<String, String> query = query(exchange);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        if ("POST".equals(method) && "/stand-in/projects".equals(path)) {
            JsonNode seed = JSON.readTree(body(exchange));
            Map<String, String> branches = new LinkedHashMap<>();
            seed.path("branches").fields().forEachRemaining(e -> branches.put(e.getKey(), e.getValue().asText()));
            int id = seedProject(seed.path("name").asText(), seed.path("sshUrl").asText(), branches);
            sendJson(exchange, 200, projectJson(base, projects.get(id - 1)));
            return;
        }
        if ("GET".equals(method) && "/api/v4/projects".equals(path)) {
            List<Object> list = new ArrayList<>();
            projects.forEach(p -> list.add(projectJson(base, p)));
            // GitLab adds pagination headers such as X-Total and X-Next-Page; none are sent here,
            // so only a client that pages until an empty page sees every item.
            sendJson(exchange, 200, page(list, query));
            return;
        }
        Matcher m = BRANCHES.matcher(path);
        // GitLab also accepts the URL-encoded project path (group%2Fname) in place of the numeric
        // id; here only digits match, and anything else is 404.
        int id = m.matches() ? Integer.parseInt(m.group(1)) : 0;
        if (!"GET".equals(method) || id < 1 || id > projects.size()) {
            sendJson(exchange, 404, Map.of("message", "404 Not Found"));
            return;
        }
        Project project = projects.get(id - 1);
        if (m.group(2) == null) {
            List<Object> list = new ArrayList<>();
            project.branches.forEach((name, commit) -> list.add(branchJson(name, commit)));
            sendJson(exchange, 200, page(list, query));
            return;
        }
        String branch = URLDecoder.decode(m.group(2), StandardCharsets.UTF_8);
        String commit = project.branches.get(branch);
        if (commit == null) {
            sendJson(exchange, 404, Map.of("message", "404 Branch Not Found"));
        } else {
            sendJson(exchange, 200, branchJson(branch, commit));
        }
    }

    private static List<Object> page(List<Object> all, Map<String, String> query) {
        // GitLab caps per_page at 100; here a larger value is honoured as given.
        int perPage = Integer.parseInt(query.getOrDefault("per_page", "20"));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int from = Math.min(all.size(), (page - 1) * perPage);
        return all.subList(from, Math.min(all.size(), from + perPage));
    }

    private static Map<String, Object> projectJson(String base, Project project) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", project.id);
        json.put("name", project.name);
        json.put("path", project.name);
        json.put("name_with_namespace", project.name);
        json.put("path_with_namespace", project.name);
        json.put("default_branch", project.branches.keySet().stream().findFirst().orElse(null));
        json.put("ssh_url_to_repo", project.sshUrl);
        json.put("web_url", base + "/" + project.name);
        return json;
    }

    private static Map<String, Object> branchJson(String name, String commit) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("name", name);
        json.put("protected", false);
        // A GitLab branch's commit carries more fields, such as message, author and dates; here
        // only id and short_id are sent.
        json.put("commit", Map.of("id", commit, "short_id", commit.substring(0, Math.min(8, commit.length()))));
        return json;
    }
}

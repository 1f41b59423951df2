-- miria 数据库结构: miria-monitor 与 miria 共用一个库
CREATE DATABASE IF NOT EXISTS miria DEFAULT CHARACTER SET utf8mb4;
USE miria;

-- ---------- miria-monitor 与 miria 共用 ----------
CREATE TABLE IF NOT EXISTS tb_app (
  id BIGINT NOT NULL AUTO_INCREMENT,
  name VARCHAR(128) NOT NULL,
  description VARCHAR(512) DEFAULT NULL,
  git_url VARCHAR(512) DEFAULT NULL,
  build_type VARCHAR(32) DEFAULT NULL,
  service_port INT DEFAULT NULL,
  heartbeat_path VARCHAR(256) DEFAULT NULL,
  created_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  modified_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  group_id BIGINT DEFAULT NULL,
  PRIMARY KEY (id),
  UNIQUE KEY uk_name (name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_dingtalk (
  id BIGINT NOT NULL AUTO_INCREMENT,
  dingtalk_name VARCHAR(128) NOT NULL,
  dingtalk_token VARCHAR(256) NOT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_project_dingtalk (
  id BIGINT NOT NULL AUTO_INCREMENT,
  app_id BIGINT NOT NULL,
  alarm_type INT NOT NULL,
  dingtalk_id BIGINT NOT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_monitor_chart (
  id BIGINT NOT NULL AUTO_INCREMENT,
  tag_name VARCHAR(64) DEFAULT NULL,
  title VARCHAR(128) DEFAULT NULL,
  template VARCHAR(1024) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ---------- miria-monitor ----------
CREATE TABLE IF NOT EXISTS tb_alert_collect_rule (
  id BIGINT NOT NULL AUTO_INCREMENT,
  alert_group_id BIGINT DEFAULT NULL,
  app_id BIGINT DEFAULT NULL,
  metric VARCHAR(128) DEFAULT NULL,
  judgment VARCHAR(8) DEFAULT NULL,
  threshold FLOAT DEFAULT NULL,
  threshold_type INT DEFAULT NULL,
  silent_time INT DEFAULT NULL,
  is_default INT DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ---------- miria ----------
CREATE TABLE IF NOT EXISTS tb_cloud (
  id BIGINT NOT NULL AUTO_INCREMENT,
  name VARCHAR(128) NOT NULL,
  PRIMARY KEY (id),
  UNIQUE KEY uk_name (name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_zone (
  id BIGINT NOT NULL AUTO_INCREMENT,
  name VARCHAR(128) NOT NULL,
  cloud_id BIGINT NOT NULL,
  PRIMARY KEY (id),
  KEY idx_cloud_id (cloud_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_credentials (
  id BIGINT NOT NULL AUTO_INCREMENT,
  config MEDIUMTEXT NOT NULL,
  md5 VARCHAR(64) NOT NULL,
  PRIMARY KEY (id),
  KEY idx_md5 (md5)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_k8s_provider (
  id BIGINT NOT NULL AUTO_INCREMENT,
  name VARCHAR(128) NOT NULL,
  zone_id BIGINT NOT NULL,
  credentials_id BIGINT NOT NULL,
  PRIMARY KEY (id),
  KEY idx_zone_id (zone_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_cluster (
  id BIGINT NOT NULL AUTO_INCREMENT,
  name VARCHAR(128) DEFAULT NULL,
  k8s_id BIGINT NOT NULL,
  namespace VARCHAR(128) DEFAULT NULL,
  env_id BIGINT NOT NULL,
  cloud_id BIGINT NOT NULL,
  description VARCHAR(512) DEFAULT NULL,
  created_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  modified_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  KEY idx_cloud_env (cloud_id, env_id),
  KEY idx_k8s_id (k8s_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_jenkins (
  id BIGINT NOT NULL AUTO_INCREMENT,
  cloud_id BIGINT NOT NULL,
  env_id BIGINT NOT NULL,
  url VARCHAR(512) NOT NULL,
  user VARCHAR(128) DEFAULT NULL,
  password VARCHAR(512) DEFAULT NULL,
  PRIMARY KEY (id),
  UNIQUE KEY uk_cloud_env (cloud_id, env_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_image_center (
  id BIGINT NOT NULL AUTO_INCREMENT,
  name VARCHAR(128) DEFAULT NULL,
  cloud_id BIGINT NOT NULL,
  env_id BIGINT NOT NULL,
  url VARCHAR(512) NOT NULL,
  user VARCHAR(128) DEFAULT NULL,
  password VARCHAR(512) DEFAULT NULL,
  description VARCHAR(512) DEFAULT NULL,
  PRIMARY KEY (id),
  UNIQUE KEY uk_cloud_env (cloud_id, env_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_image (
  id BIGINT NOT NULL AUTO_INCREMENT,
  image_center_id BIGINT DEFAULT NULL,
  path VARCHAR(512) NOT NULL,
  created_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  modified_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- state: DeployStateEnum, 0 = CREATE 新建时不写入
CREATE TABLE IF NOT EXISTS tb_deploy (
  id BIGINT NOT NULL AUTO_INCREMENT,
  app_id BIGINT NOT NULL,
  deploy_type INT NOT NULL,
  cloud_id BIGINT NOT NULL,
  env_id BIGINT NOT NULL,
  instance_num INT DEFAULT NULL,
  memory INT DEFAULT NULL,
  cpu FLOAT DEFAULT NULL,
  default_git_branch VARCHAR(256) DEFAULT NULL,
  state INT NOT NULL DEFAULT 0,
  created_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  modified_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  KEY idx_env_cloud_app (env_id, cloud_id, app_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- state_result: PublishResultEnum, 0 = DOING 新建时不写入
CREATE TABLE IF NOT EXISTS tb_publish (
  id BIGINT NOT NULL AUTO_INCREMENT,
  deploy_id BIGINT NOT NULL,
  user_id BIGINT DEFAULT NULL,
  image_id BIGINT DEFAULT NULL,
  jenkins_job_id INT DEFAULT NULL,
  env_vars TEXT DEFAULT NULL,
  command TEXT DEFAULT NULL,
  args TEXT DEFAULT NULL,
  git_branch VARCHAR(256) DEFAULT NULL,
  tag VARCHAR(256) DEFAULT NULL,
  state_index VARCHAR(32) DEFAULT NULL,
  state_result INT NOT NULL DEFAULT 0,
  error_message TEXT DEFAULT NULL,
  created_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  modified_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  publish_log MEDIUMTEXT DEFAULT NULL,
  pod_name VARCHAR(256) DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_deploy_id (deploy_id),
  KEY idx_state_result (state_result)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- state: PublishAuditStatusEnum
CREATE TABLE IF NOT EXISTS tb_publish_audit (
  id BIGINT NOT NULL AUTO_INCREMENT,
  publisher BIGINT DEFAULT NULL,
  auditor BIGINT DEFAULT NULL,
  state INT DEFAULT NULL,
  audit_time DATETIME DEFAULT NULL,
  gmt_create DATETIME DEFAULT CURRENT_TIMESTAMP,
  gmt_modified DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  audit_comment VARCHAR(1024) DEFAULT NULL,
  publish_id BIGINT DEFAULT NULL,
  deploy_id BIGINT DEFAULT NULL,
  app_name VARCHAR(128) DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_publish_id (publish_id),
  KEY idx_deploy_id (deploy_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- power_lv: GroupUserRelationTypeEnum
CREATE TABLE IF NOT EXISTS tb_user (
  id BIGINT NOT NULL AUTO_INCREMENT,
  admin_id BIGINT NOT NULL,
  user_name VARCHAR(128) DEFAULT NULL,
  email VARCHAR(256) DEFAULT NULL,
  power_lv INT DEFAULT NULL,
  group_id BIGINT DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_admin_id (admin_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_group (
  id BIGINT NOT NULL AUTO_INCREMENT,
  group_name VARCHAR(128) NOT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_group_user_relation (
  id BIGINT NOT NULL AUTO_INCREMENT,
  group_id BIGINT DEFAULT NULL,
  admin_id BIGINT NOT NULL,
  relation_type INT DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_admin_id (admin_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 团队(SSO组织)与应用
CREATE TABLE IF NOT EXISTS tb_group_app (
  id BIGINT NOT NULL AUTO_INCREMENT,
  group_id BIGINT NOT NULL,
  app_id BIGINT NOT NULL,
  PRIMARY KEY (id),
  KEY idx_group_id (group_id),
  KEY idx_app_id (app_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- relation_type: AppAdminRelationTypeEnum
CREATE TABLE IF NOT EXISTS tb_app_admin_relation (
  id BIGINT NOT NULL AUTO_INCREMENT,
  app_id BIGINT NOT NULL,
  admin_id BIGINT NOT NULL,
  relation_type INT NOT NULL,
  PRIMARY KEY (id),
  KEY idx_admin_type (admin_id, relation_type),
  KEY idx_app_id (app_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 员工在各环境下的应用发布权限
CREATE TABLE IF NOT EXISTS tb_app_power (
  id BIGINT NOT NULL AUTO_INCREMENT,
  admin_id BIGINT NOT NULL,
  env_id BIGINT NOT NULL,
  app_id BIGINT NOT NULL,
  PRIMARY KEY (id),
  KEY idx_admin_env (admin_id, env_id),
  KEY idx_app_id (app_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- power_type: GroupUserRelationTypeEnum; env_id 为空表示不分环境
CREATE TABLE IF NOT EXISTS tb_app_user_power (
  id BIGINT NOT NULL AUTO_INCREMENT,
  app_id BIGINT NOT NULL,
  env_id BIGINT DEFAULT NULL,
  admin_id BIGINT NOT NULL,
  power_type INT NOT NULL,
  gmt_create DATETIME DEFAULT CURRENT_TIMESTAMP,
  gmt_modified DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  KEY idx_admin_type (admin_id, power_type),
  KEY idx_app_id (app_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_host_alias (
  id BIGINT NOT NULL AUTO_INCREMENT,
  env_id BIGINT NOT NULL,
  ip VARCHAR(64) NOT NULL,
  domain_name VARCHAR(256) NOT NULL,
  PRIMARY KEY (id),
  KEY idx_env_id (env_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_drop_down_config (
  id BIGINT NOT NULL AUTO_INCREMENT,
  namespace VARCHAR(256) NOT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

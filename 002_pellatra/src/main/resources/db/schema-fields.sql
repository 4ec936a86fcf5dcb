CREATE TABLE IF NOT EXISTS field (
    id INT AUTO_INCREMENT PRIMARY KEY,
    field_name VARCHAR(128),
    map_no VARCHAR(64),
    goods_id VARCHAR(64),
    rel_field_id VARCHAR(64),
    del_flag VARCHAR(2) NOT NULL DEFAULT '0',
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS field_log (
    id INT AUTO_INCREMENT PRIMARY KEY,
    field_id INT,
    content TEXT,
    del_flag INT NOT NULL DEFAULT 0,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS field_video (
    id INT AUTO_INCREMENT PRIMARY KEY,
    field_id VARCHAR(64),
    video_url VARCHAR(512),
    UNIQUE KEY uk_field_video_field (field_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS regions (
    id INT AUTO_INCREMENT PRIMARY KEY,
    region_code VARCHAR(16) NOT NULL,
    region_name VARCHAR(64),
    parent_code VARCHAR(16),
    level INT,
    UNIQUE KEY uk_regions_code (region_code),
    KEY idx_regions_parent (parent_code)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS service_log (
    id INT AUTO_INCREMENT PRIMARY KEY,
    phone VARCHAR(32),
    service_type INT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    KEY idx_service_log_type (service_type, create_time)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS dp_data (
    id INT AUTO_INCREMENT PRIMARY KEY,
    type_code INT NOT NULL,
    json_data LONGTEXT,
    update_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    UNIQUE KEY uk_dp_data_type (type_code)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS dp_data_list (
    uuid VARCHAR(64) PRIMARY KEY,
    parent_id INT NOT NULL,
    data_json LONGTEXT,
    title VARCHAR(255),
    sort INT,
    time VARCHAR(32),
    year VARCHAR(8),
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    KEY idx_dp_data_list_parent (parent_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS dp_data_node (
    id INT AUTO_INCREMENT PRIMARY KEY,
    type_code INT NOT NULL,
    business_id VARCHAR(64) NOT NULL,
    json_data LONGTEXT,
    update_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    UNIQUE KEY uk_dp_data_node (type_code, business_id)
) DEFAULT CHARSET = utf8mb4;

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

-- Provincial-level divisions of GB/T 2260 under the country code 100000, the tree's default root.
INSERT IGNORE INTO regions (region_code, region_name, parent_code, level) VALUES
    ('110000', '北京市', '100000', 1),
    ('120000', '天津市', '100000', 1),
    ('130000', '河北省', '100000', 1),
    ('140000', '山西省', '100000', 1),
    ('150000', '内蒙古自治区', '100000', 1),
    ('210000', '辽宁省', '100000', 1),
    ('220000', '吉林省', '100000', 1),
    ('230000', '黑龙江省', '100000', 1),
    ('310000', '上海市', '100000', 1),
    ('320000', '江苏省', '100000', 1),
    ('330000', '浙江省', '100000', 1),
    ('340000', '安徽省', '100000', 1),
    ('350000', '福建省', '100000', 1),
    ('360000', '江西省', '100000', 1),
    ('370000', '山东省', '100000', 1),
    ('410000', '河南省', '100000', 1),
    ('420000', '湖北省', '100000', 1),
    ('430000', '湖南省', '100000', 1),
    ('440000', '广东省', '100000', 1),
    ('450000', '广西壮族自治区', '100000', 1),
    ('460000', '海南省', '100000', 1),
    ('500000', '重庆市', '100000', 1),
    ('510000', '四川省', '100000', 1),
    ('520000', '贵州省', '100000', 1),
    ('530000', '云南省', '100000', 1),
    ('540000', '西藏自治区', '100000', 1),
    ('610000', '陕西省', '100000', 1),
    ('620000', '甘肃省', '100000', 1),
    ('630000', '青海省', '100000', 1),
    ('640000', '宁夏回族自治区', '100000', 1),
    ('650000', '新疆维吾尔自治区', '100000', 1),
    ('710000', '台湾省', '100000', 1),
    ('810000', '香港特别行政区', '100000', 1),
    ('820000', '澳门特别行政区', '100000', 1);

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

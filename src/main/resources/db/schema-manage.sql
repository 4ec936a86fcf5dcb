CREATE TABLE IF NOT EXISTS data_maintenance (
    id INT AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(64) NOT NULL,
    content TEXT,
    UNIQUE KEY uk_data_maintenance_code (code)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS detection_element (
    id INT AUTO_INCREMENT PRIMARY KEY,
    element_name VARCHAR(64),
    type INT,
    unit VARCHAR(32),
    min_value DECIMAL(14, 4),
    max_value DECIMAL(14, 4)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS device_info (
    id INT AUTO_INCREMENT PRIMARY KEY,
    device_name VARCHAR(128),
    device_no VARCHAR(64),
    device_type VARCHAR(32),
    base_id INT
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS crop_info (
    id INT AUTO_INCREMENT PRIMARY KEY,
    crop_name VARCHAR(64),
    crop_pictures VARCHAR(512)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS field_growth_period (
    id INT AUTO_INCREMENT PRIMARY KEY,
    fid VARCHAR(64),
    user_id VARCHAR(64),
    type INT,
    date DATE
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS inspection (
    id INT AUTO_INCREMENT PRIMARY KEY,
    type INT,
    inspection_name VARCHAR(128),
    inspection_date DATE,
    remark VARCHAR(512)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS inspection_field (
    id INT AUTO_INCREMENT PRIMARY KEY,
    inspection_id INT,
    field_id INT,
    type INT,
    field_name VARCHAR(128),
    crop_name VARCHAR(64)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS inspection_element (
    id INT AUTO_INCREMENT PRIMARY KEY,
    inspection_id INT,
    element_id INT,
    value DECIMAL(14, 4)
) DEFAULT CHARSET = utf8mb4;

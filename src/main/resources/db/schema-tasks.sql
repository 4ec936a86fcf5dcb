CREATE TABLE IF NOT EXISTS base_info (
    id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(100),
    parent_id INT NOT NULL DEFAULT 0,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    KEY idx_base_info_parent (parent_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS task_info (
    id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    task_name VARCHAR(100),
    operator VARCHAR(50),
    exe_date DATE,
    file_url VARCHAR(255),
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS task_base (
    id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    task_id INT NOT NULL,
    base_id INT NOT NULL,
    KEY idx_task_base_task (task_id),
    KEY idx_task_base_base (base_id)
) DEFAULT CHARSET = utf8mb4;

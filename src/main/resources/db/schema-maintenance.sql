CREATE TABLE IF NOT EXISTS property_type (
    id INT NOT NULL AUTO_INCREMENT,
    type_name VARCHAR(100),
    del_flag INT NOT NULL DEFAULT 0,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS property (
    id INT NOT NULL AUTO_INCREMENT,
    type_id INT,
    property_name VARCHAR(100),
    unit VARCHAR(20),
    del_flag INT NOT NULL DEFAULT 0,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS maintenance_plan (
    id INT NOT NULL AUTO_INCREMENT,
    plan_name VARCHAR(100),
    field_id INT,
    content VARCHAR(500),
    cycle INT,
    start_date DATE,
    end_date DATE,
    state INT NOT NULL DEFAULT 1,
    del_flag INT NOT NULL DEFAULT 0,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS maintenance_plan_property (
    id INT NOT NULL AUTO_INCREMENT,
    plan_id INT,
    property_id INT,
    num DECIMAL(12, 2),
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS maintenance (
    id INT NOT NULL AUTO_INCREMENT,
    plan_id INT,
    field_id INT,
    maintenance_name VARCHAR(100),
    content VARCHAR(500),
    maintenance_date DATE,
    state INT NOT NULL DEFAULT 0,
    complete_time DATETIME,
    del_flag INT NOT NULL DEFAULT 0,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

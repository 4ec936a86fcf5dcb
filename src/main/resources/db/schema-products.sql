CREATE TABLE IF NOT EXISTS app_product (
    id INT AUTO_INCREMENT PRIMARY KEY,
    product_number VARCHAR(32),
    product_name VARCHAR(128),
    img VARCHAR(512),
    content TEXT,
    status INT NOT NULL DEFAULT 1,
    create_time DATETIME,
    update_time DATETIME,
    del_flag INT NOT NULL DEFAULT 0
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS app_specification (
    id INT AUTO_INCREMENT PRIMARY KEY,
    product_id INT,
    specification_name VARCHAR(128),
    specification_unit VARCHAR(32),
    price BIGINT NOT NULL DEFAULT 0,
    num INT NOT NULL DEFAULT 0,
    img VARCHAR(512),
    tips_price VARCHAR(64),
    tips_unit VARCHAR(32),
    tips_product VARCHAR(128),
    version INT NOT NULL DEFAULT 0,
    create_time DATETIME,
    del_flag INT NOT NULL DEFAULT 0,
    KEY idx_app_specification_product (product_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS adopter_card (
    id INT AUTO_INCREMENT PRIMARY KEY,
    card_num VARCHAR(32),
    card_pwd VARCHAR(16),
    field_id INT,
    product_id INT,
    specification_id INT,
    state INT NOT NULL DEFAULT 0,
    expire_date DATE,
    qr_url VARCHAR(512),
    qr_state VARCHAR(2) NOT NULL DEFAULT '0',
    user_id VARCHAR(64),
    verify_date DATETIME,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    KEY idx_adopter_card_specification (specification_id, state)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS adopter_log (
    id INT AUTO_INCREMENT PRIMARY KEY,
    card_id INT,
    user_id VARCHAR(64),
    content VARCHAR(255),
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS certificate (
    id INT AUTO_INCREMENT PRIMARY KEY,
    user_id VARCHAR(64),
    order_num VARCHAR(32),
    field_name VARCHAR(128),
    specification_name VARCHAR(128),
    specification_unit VARCHAR(32),
    num INT,
    url VARCHAR(512),
    date DATE,
    uuid VARCHAR(64),
    KEY idx_certificate_user (user_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS app_order (
    id INT AUTO_INCREMENT PRIMARY KEY,
    order_num VARCHAR(32) NOT NULL,
    user_id VARCHAR(64),
    address_id INT,
    consignee VARCHAR(64),
    phone VARCHAR(32),
    address VARCHAR(255),
    total_price BIGINT NOT NULL DEFAULT 0,
    status INT NOT NULL DEFAULT 0,
    remark VARCHAR(255),
    express_code VARCHAR(32),
    express_name VARCHAR(64),
    express_num VARCHAR(64),
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    deliver_time DATETIME,
    receive_time DATETIME,
    del_flag INT NOT NULL DEFAULT 0,
    UNIQUE KEY uk_app_order_num (order_num),
    KEY idx_app_order_user (user_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS app_order_specification (
    id INT AUTO_INCREMENT PRIMARY KEY,
    order_id INT NOT NULL,
    specification_id INT NOT NULL,
    product_id INT,
    price BIGINT NOT NULL DEFAULT 0,
    num INT NOT NULL DEFAULT 0,
    KEY idx_app_order_specification_order (order_id),
    KEY idx_app_order_specification_spec (specification_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS shipping_address (
    id INT AUTO_INCREMENT PRIMARY KEY,
    user_id VARCHAR(64),
    consignee VARCHAR(64),
    phone VARCHAR(32),
    region VARCHAR(128),
    address VARCHAR(255),
    is_main INT NOT NULL DEFAULT 0,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    KEY idx_shipping_address_user (user_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS user_info (
    id INT AUTO_INCREMENT PRIMARY KEY,
    wx_open_id VARCHAR(64),
    nick_name VARCHAR(128),
    avator_wx VARCHAR(512),
    phone VARCHAR(32),
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    UNIQUE KEY uk_user_info_open_id (wx_open_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS express_bill (
    id INT AUTO_INCREMENT PRIMARY KEY,
    express_number VARCHAR(64),
    express_company VARCHAR(32),
    arrival_time DATETIME,
    arrival_address VARCHAR(512),
    area_code VARCHAR(32),
    area_name VARCHAR(128),
    ischeck INT NOT NULL DEFAULT 0,
    isconfirm INT NOT NULL DEFAULT 0,
    status VARCHAR(16),
    KEY idx_express_bill_number (express_number, express_company)
) DEFAULT CHARSET = utf8mb4;

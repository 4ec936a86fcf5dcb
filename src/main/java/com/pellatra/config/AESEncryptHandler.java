/*
 * MyBatis type handler that runs each string column it reads through ParamAESUtil.dealStr in mode
 * 1, so mapped objects receive the converted value rather than the stored one. The three read
 * paths (by column name, by column index, and from a callable statement) share the same
 * conversion.
 */
package com.pellatra.config;

import com.pellatra.util.ParamAESUtil;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.ibatis.type.BaseTypeHandler;
import org.apache.ibatis.type.JdbcType;
import org.springframework.context.annotation.Configuration;

@Configuration
public class AESEncryptHandler extends BaseTypeHandler {

    @Override
    public void setNonNullParameter(PreparedStatement ps, int i, Object parameter, JdbcType jdbcType) throws SQLException {

    }

    @Override
    public Object getNullableResult(ResultSet rs, String columnName) throws SQLException {
        // Mode 1 is used on every read path here, while CommonController calls mode 2 on field ids
        // it receives from the farm server.
        return ParamAESUtil.dealStr(rs.getString(columnName), 1);
    }

    @Override
    public Object getNullableResult(ResultSet rs, int columnIndex) throws SQLException {
        return ParamAESUtil.dealStr(rs.getString(columnIndex), 1);
    }

    @Override
    public Object getNullableResult(CallableStatement cs, int columnIndex) throws SQLException {
        return ParamAESUtil.dealStr(cs.getString(columnIndex), 1);
    }
}

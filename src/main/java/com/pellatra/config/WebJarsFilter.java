/*
 * Servlet filter that answers 404 to any request whose path, after the context path, contains
 * /webjars/, and passes every other request down the chain.
 */
package com.pellatra.config;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 拦截 /webjars/ 下的请求
 */
public class WebJarsFilter implements Filter {

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        HttpServletRequest req = (HttpServletRequest) request;
        // Stripping the context path first makes /ctx/webjars/x match like /webjars/x; contains
        // also matches /webjars/ deeper in the path, e.g. /a/webjars/b.
        if (req.getRequestURI().substring(req.getContextPath().length()).contains("/webjars/")) {
            ((HttpServletResponse) response).sendError(HttpServletResponse.SC_NOT_FOUND);
            // Returning without calling chain.doFilter stops the request before it reaches any
            // later filter or servlet.
            return;
        }
        chain.doFilter(request, response);
    }
}

/*
 * Base for the API tests: subclasses boot the whole Spring application with MockMvc, and each test
 * method runs inside a Spring-managed transaction. Requests go through call, which attaches
 * name/value pairs as parameters, requires HTTP 200 and parses the body as JSON; the four verb
 * helpers and addOrg are thin wrappers over it.
 */
package com.telrifen.base;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.transaction.annotation.Transactional;

/**
 * Tests against the running application on the in-memory database; each test's data is rolled back.
 */
@SpringBootTest
@AutoConfigureMockMvc
@Transactional
public abstract class ApiTest {

    /**
     * One shared Jackson mapper, used to parse responses and, in subclasses, to build JSON request
     * bodies.
     */
    protected static final ObjectMapper JSON = new ObjectMapper();

    /**
     * MockMvc sends requests through the application's web layer without opening a network port.
     */
    @Autowired
    protected MockMvc mvc;

    /** Sends the request with the given name/value pairs as parameters and reads the JSON answer. */
    protected JsonNode call(MockHttpServletRequestBuilder request, String... params) throws Exception {
        // Params are read in pairs as name, value, name, value; an odd count makes params[i + 1]
        // throw ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < params.length; i += 2) {
            // A null value skips the whole pair, so a caller can pass an optional argument, such
            // as a null parentId, and the parameter is simply not sent.
            if (params[i + 1] != null) {
                request.param(params[i], params[i + 1]);
            }
        }
        // Only HTTP 200 is required; application errors also arrive with 200, as a code and
        // message in the JSON that tests check themselves. The body is decoded as UTF-8 so Chinese
        // text compares correctly.
        return JSON.readTree(mvc.perform(request).andExpect(status().isOk()).andReturn()
                .getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    protected JsonNode doPost(String url, String... params) throws Exception {
        return call(post(url), params);
    }

    protected JsonNode doPut(String url, String... params) throws Exception {
        return call(put(url), params);
    }

    protected JsonNode doGet(String url, String... params) throws Exception {
        return call(get(url), params);
    }

    protected JsonNode doDelete(String url, String... params) throws Exception {
        return call(delete(url), params);
    }

    /** Adds an organization through the controller and returns its id. */
    protected String addOrg(String orgName, String parentId) throws Exception {
        // Every organization is created with type T1; the id is read from data.orgId, and a
        // missing node yields an empty string rather than null.
        return doPost("/workbench/base/organizatoin", "orgName", orgName, "parentId", parentId, "typeId", "T1")
                .at("/data/orgId").asText();
    }
}

/*
 * Empty request type with no fields or methods, so it carries no data.
 */
package com.brivivel.admin.bean;

public class JctdThirdPartyReqBean {
}

/*
 * Declares an empty final type with no fields or methods, so it carries no data.
 */
package com.beltavik.interfaces.beans.laixin;

public final class RiskControlArticleBean {
}

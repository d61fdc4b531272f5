// Stand-in for the settings library's API type: a settings interface kept only in local storage.
package com.bytedance.news.common.settings.api.annotation;

public interface ILocalSettings {
}

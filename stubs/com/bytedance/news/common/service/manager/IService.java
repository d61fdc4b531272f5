// Stand-in for the maker's service-manager library: the marker of a service interface
// (010 IActivityLifeManager and IHttpService extend it).
package com.bytedance.news.common.service.manager;

public interface IService {
}

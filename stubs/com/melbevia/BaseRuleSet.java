// Stand-in for the maker's allow-list library: the base type of a uid's rule set (007 NameRuleSet).
package com.melbevia;

public class BaseRuleSet {
}

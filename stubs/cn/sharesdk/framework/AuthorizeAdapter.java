// Stand-in for ShareSDK (cn.sharesdk.framework.AuthorizeAdapter): only used as a parameter type
// (FakeActivity.onCreate); no members.
package cn.sharesdk.framework;

public class AuthorizeAdapter {
}

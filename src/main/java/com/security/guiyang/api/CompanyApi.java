/*
 * Declares the Retrofit GET endpoints for company data. It covers departments, security companies,
 * enterprises and property companies, each paged with pageNum and pageSize and filtered by
 * keyword, plus a lookup of one security company by id. The company/security_company/all path is
 * declared twice. One version decodes rows as SecurityCompanyModel and takes an optional
 * companyType filter. The other decodes rows as CompanyModel, the row type the enterprise and
 * property lists also use.
 */
package com.security.guiyang.api;

import com.security.guiyang.model.BaseRespondModel;
import com.security.guiyang.model.CompanyModel;
import com.security.guiyang.model.DepartmentModel;
import com.security.guiyang.model.ListRespondModel;
import com.security.guiyang.model.SecurityCompanyModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * keyword is a String and companyType is a boxed Integer, and Retrofit omits a query parameter
 * whose value is null, so passing null sends no such filter. pageNum and pageSize are primitives
 * and are always sent. For example, allDepartments(1, 20, null) sends only pageNum=1 and
 * pageSize=20.
 */
public interface CompanyApi {

    /**
     * 获取安保公司部门列表
     * @return
     */
    @GET("company/department/all")
    Observable<BaseRespondModel<ListRespondModel<DepartmentModel>>> allDepartments(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("keyword") String keyword
    );

    /**
     * 所有保安公司列表
     * @param pageNum
     * @param pageSize
     * @param companyType
     * @return
     */
    @GET("company/security_company/all")
    Observable<BaseRespondModel<ListRespondModel<SecurityCompanyModel>>> allSecurityCompany(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("companyType") Integer companyType,
            @Query("keyword") String keyword
    );

    /**
     * 查询单个保安公司信息
     * @param id
     * @return
     */
    @GET("company/security_company/getById")
    Observable<BaseRespondModel<SecurityCompanyModel>> getSecurityCompanyById(
            @Query("id") long id
    );

    /**
     * 查询企业列表信息
     * @param pageNum
     * @param pageSize
     * @param keyword
     * @return
     */
    @GET("company/enterprises/all")
    Observable<BaseRespondModel<ListRespondModel<CompanyModel>>> allBaseCompanyEnterprises(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("keyword") String keyword
    );

    /**
     * 查询物业公司列表信息
     * @param pageNum
     * @param pageSize
     * @param keyword
     * @return
     */
    @GET("company/property_company/all")
    Observable<BaseRespondModel<ListRespondModel<CompanyModel>>> allBaseCompanyProperty(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("keyword") String keyword
    );

    /**
     * 查询保安公司列表信息
     * @param pageNum
     * @param pageSize
     * @param keyword
     * @return
     */
    @GET("company/security_company/all")
    Observable<BaseRespondModel<ListRespondModel<CompanyModel>>> allBaseCompanySecurity(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("keyword") String keyword
    );
}

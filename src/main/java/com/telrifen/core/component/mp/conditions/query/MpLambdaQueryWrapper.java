/*
 * Extends the MyBatis-Plus lambda wrapper so one object can describe a multi-table SELECT. A
 * shared Tables record fills as alias, Alias.columns/as and Join.on are called: table aliases t0,
 * t1 in first-use order, a map from result property to aliased column, and FROM fragments.
 * getSqlSelect and getSqlFrom render it, and columnToString resolves conditions on T properties
 * through the same map.
 */
package com.telrifen.core.component.mp.conditions.query;

import com.baomidou.mybatisplus.core.conditions.AbstractLambdaWrapper;
import com.baomidou.mybatisplus.core.conditions.SharedString;
import com.baomidou.mybatisplus.core.conditions.segments.MergeSegments;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import com.baomidou.mybatisplus.core.toolkit.Assert;
import com.baomidou.mybatisplus.core.toolkit.LambdaUtils;
import com.baomidou.mybatisplus.core.toolkit.StringPool;
import com.baomidou.mybatisplus.core.toolkit.support.ColumnCache;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.apache.ibatis.reflection.property.PropertyNamer;

/**
 * Lambda 查询条件构造器
 * <p>
 * 单表查询时与 MybatisPlus 的 LambdaQueryWrapper 相同；
 * 联表查询时由 alias/leftJoin/innerJoin 描述来源表、查询列与连接条件，
 * 结果类 T 的属性上的条件和排序落到该属性对应的来源列上，
 * 交由 {@link com.telrifen.core.component.mp.mapper.BaseMutipartMapper} 执行。
 * </p>
 */
public class MpLambdaQueryWrapper<T> extends AbstractLambdaWrapper<T, MpLambdaQueryWrapper<T>> {

    /**
     * 联表信息，嵌套条件与外层共用
     */
    private final Tables tables;

    /**
     * initNeed sets up the parameter counter, parameter map and expression segments; the empty
     * Tables keeps the wrapper in single-table mode until a table is aliased.
     */
    public MpLambdaQueryWrapper() {
        super.initNeed();
        this.tables = new Tables();
    }

    /**
     * Shares the parameter counter and value map so nested #{} placeholders stay unique, gets its
     * own expression so it renders as a bracketed group, and shares tables so T properties still
     * map.
     */
    private MpLambdaQueryWrapper(MpLambdaQueryWrapper<T> parent) {
        super.setEntity(parent.getEntity());
        super.setEntityClass(parent.getEntityClass());
        this.paramNameSeq = parent.paramNameSeq;
        this.paramNameValuePairs = parent.paramNameValuePairs;
        this.paramAlias = parent.paramAlias;
        this.expression = new MergeSegments();
        this.lastSql = SharedString.emptyString();
        this.sqlComment = SharedString.emptyString();
        this.sqlFirst = SharedString.emptyString();
        this.tables = parent.tables;
    }

    @Override
    protected MpLambdaQueryWrapper<T> instance() {
        return new MpLambdaQueryWrapper<>(this);
    }

    /**
     * 为实体类对应的表设置别名；第一个设置别名的表为主表
     */
    public <A> Alias<A> alias(Class<A> entityClass) {
        // Repeated calls for the same class reuse its existing alias, since aliasOf uses
        // computeIfAbsent.
        tables.aliasOf(entityClass);
        return new Alias<>(entityClass);
    }

    /**
     * 左连接 right 表
     */
    public <A, B> Join<A, B> leftJoin(Class<A> left, Class<B> right) {
        return new Join<>("LEFT JOIN", left, right);
    }

    /**
     * 内连接 right 表
     */
    public <A, B> Join<A, B> innerJoin(Class<A> left, Class<B> right) {
        return new Join<>("INNER JOIN", left, right);
    }

    /**
     * 联表查询的查询列：来源列 AS 结果属性
     */
    @Override
    public String getSqlSelect() {
        if (tables.aliases.isEmpty()) {
            return super.getSqlSelect();
        }
        // Example: columns(User::getUserName).as(R::getUserName) on t0 gives "t0.USER_NAME AS
        // userName", so MyBatis fills T by property name; an aliased wrapper without as calls
        // gives an empty string.
        return tables.columns.entrySet().stream().map(e -> e.getValue() + " AS " + e.getKey())
                .collect(Collectors.joining(StringPool.COMMA + StringPool.SPACE));
    }

    /**
     * 联表查询的 FROM 子句：主表及各连接表
     */
    public String getSqlFrom() {
        // Example: "k_user t0 LEFT JOIN k_org_user t1 ON t0.USER_ID = t1.USER_ID"; empty until a
        // table is registered.
        return String.join(StringPool.SPACE, tables.from);
    }

    @Override
    protected String columnToString(SFunction<T, ?> column, boolean onlyColumn) {
        // In joined mode onlyColumn is ignored: userName becomes its mapped source such as
        // t0.USER_NAME, and a property not yet mapped by as fails the assertion.
        if (tables.aliases.isEmpty()) {
            return super.columnToString(column, onlyColumn);
        }
        String property = property(column);
        String source = tables.columns.get(property);
        Assert.notNull(source, "can not find source column for this property [%s]", property);
        return source;
    }

    private static String property(SFunction<?, ?> column) {
        // Only getter method references work: getUserName gives userName, while a lambda body's
        // synthetic method name makes PropertyNamer throw.
        return PropertyNamer.methodToProperty(LambdaUtils.extract(column).getImplMethodName());
    }

    /**
     * 别名、来源列与 FROM 子句
     */
    private static class Tables {
        private final Map<Class<?>, String> aliases = new LinkedHashMap<>();
        private final Map<String, String> columns = new LinkedHashMap<>();
        private final List<String> from = new ArrayList<>();

        private String aliasOf(Class<?> entityClass) {
            return aliases.computeIfAbsent(entityClass, c -> {
                // Numbering uses the count before insertion, so the first class gets t0 and the
                // next t1; only the first class registered enters from here, becoming the main
                // table.
                String alias = "t" + aliases.size();
                if (from.isEmpty()) {
                    from.add(tableOf(c) + StringPool.SPACE + alias);
                }
                return alias;
            });
        }

        private String tableOf(Class<?> entityClass) {
            // The class needs MyBatis-Plus table info; without it getTableInfo returns null and
            // this throws NullPointerException.
            return TableInfoHelper.getTableInfo(entityClass).getTableName();
        }

        private String column(Class<?> entityClass, SFunction<?, ?> column) {
            String property = property(column);
            // The key is the upper-cased property, so Account::getLoginName looks up LOGINNAME and
            // yields LOGIN_NAME; exist = false fields fail the assertion, and the call registers
            // the table alias.
            ColumnCache cache = LambdaUtils.getColumnMap(entityClass).get(LambdaUtils.formatKey(property));
            Assert.notNull(cache, "can not find lambda cache for this property [%s] of entity [%s]", property, entityClass.getName());
            return aliasOf(entityClass) + StringPool.DOT + cache.getColumn();
        }
    }

    /**
     * 表别名构造：columns 的来源列依次对应 as 的结果属性
     */
    public class Alias<A> {
        private final Class<A> entityClass;
        private List<String> sources = new ArrayList<>();

        private Alias(Class<A> entityClass) {
            this.entityClass = entityClass;
        }

        @SafeVarargs
        public final Alias<A> columns(SFunction<A, ?>... columns) {
            sources = Arrays.stream(columns).map(c -> tables.column(entityClass, c)).collect(Collectors.toList());
            return this;
        }

        @SafeVarargs
        public final Alias<A> as(SFunction<T, ?>... properties) {
            // Property i takes source i, so more properties than sources throws
            // IndexOutOfBoundsException and extra sources stay unmapped; remapping a property
            // keeps its SELECT position but replaces the column.
            for (int i = 0; i < properties.length; i++) {
                tables.columns.put(property(properties[i]), sources.get(i));
            }
            return this;
        }

        public MpLambdaQueryWrapper<T> and() {
            return typedThis;
        }
    }

    /**
     * 连接构造：on 给出 left 表与 right 表的连接列
     */
    public class Join<A, B> {
        private final String keyword;
        private final Class<A> left;
        private final Class<B> right;

        private Join(String keyword, Class<A> left, Class<B> right) {
            this.keyword = keyword;
            this.left = left;
            this.right = right;
        }

        public Join<A, B> on(SFunction<A, ?> leftColumn, SFunction<B, ?> rightColumn) {
            String leftSource = tables.column(left, leftColumn);
            String rightSource = tables.column(right, rightColumn);
            // Each on call appends a whole join clause rather than adding a condition to an
            // earlier ON.
            tables.from.add(keyword + StringPool.SPACE + tables.tableOf(right) + StringPool.SPACE + tables.aliasOf(right)
                    + " ON " + leftSource + " = " + rightSource);
            return this;
        }

        public MpLambdaQueryWrapper<T> and() {
            return typedThis;
        }

        /**
         * 结束连接并追加嵌套条件
         */
        public MpLambdaQueryWrapper<T> and(boolean condition, Consumer<MpLambdaQueryWrapper<T>> consumer) {
            return MpLambdaQueryWrapper.this.and(condition, consumer);
        }
    }
}

#!/usr/bin/env python3
# Builds src/main/res/raw/city, the SQLite file that net/CityDatabase copies out of the raw
# resource and WxUserActivity reads: tables province(id, code, name),
# city(id, code, name, pcode) and district(id, code, name, pcode). The name (column 2) is a
# GBK-encoded blob, as WxUserActivity decodes it with new String(blob, "gbk").
# Run from the repository root:  python3 data/make_city_db.py
import os
import sqlite3

OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'res', 'raw', 'city')

# province code, name, [(city code, name, [(district code, name), ...]), ...]
DATA = [
    ('110000', '北京市', [
        ('110100', '北京市', [('110101', '东城区'), ('110102', '西城区'), ('110105', '朝阳区'),
                            ('110106', '丰台区'), ('110108', '海淀区')]),
    ]),
    ('310000', '上海市', [
        ('310100', '上海市', [('310101', '黄浦区'), ('310104', '徐汇区'), ('310105', '长宁区'),
                            ('310115', '浦东新区')]),
    ]),
    ('320000', '江苏省', [
        ('320100', '南京市', [('320102', '玄武区'), ('320104', '秦淮区'), ('320106', '鼓楼区')]),
        ('320500', '苏州市', [('320506', '吴中区'), ('320507', '相城区'), ('320508', '姑苏区')]),
    ]),
    ('330000', '浙江省', [
        ('330100', '杭州市', [('330102', '上城区'), ('330105', '拱墅区'), ('330106', '西湖区'),
                            ('330108', '滨江区')]),
        ('330200', '宁波市', [('330203', '海曙区'), ('330205', '江北区'), ('330206', '北仑区'),
                            ('330212', '鄞州区')]),
        ('330300', '温州市', [('330302', '鹿城区'), ('330303', '龙湾区'), ('330304', '瓯海区')]),
    ]),
    ('440000', '广东省', [
        ('440100', '广州市', [('440104', '越秀区'), ('440105', '海珠区'), ('440106', '天河区'),
                            ('440111', '白云区')]),
        ('440300', '深圳市', [('440303', '罗湖区'), ('440304', '福田区'), ('440305', '南山区'),
                            ('440306', '宝安区')]),
        ('440400', '珠海市', [('440402', '香洲区'), ('440403', '斗门区'), ('440404', '金湾区')]),
    ]),
]


def main():
    os.makedirs(os.path.dirname(OUT), exist_ok=True)
    if os.path.exists(OUT):
        os.remove(OUT)
    db = sqlite3.connect(OUT)
    db.execute('CREATE TABLE province (id INTEGER PRIMARY KEY, code TEXT, name BLOB)')
    db.execute('CREATE TABLE city (id INTEGER PRIMARY KEY, code TEXT, name BLOB, pcode TEXT)')
    db.execute('CREATE TABLE district (id INTEGER PRIMARY KEY, code TEXT, name BLOB, pcode TEXT)')
    for pcode, pname, cities in DATA:
        db.execute('INSERT INTO province (code, name) VALUES (?, ?)', (pcode, pname.encode('gbk')))
        for ccode, cname, districts in cities:
            db.execute('INSERT INTO city (code, name, pcode) VALUES (?, ?, ?)',
                       (ccode, cname.encode('gbk'), pcode))
            for dcode, dname in districts:
                db.execute('INSERT INTO district (code, name, pcode) VALUES (?, ?, ?)',
                           (dcode, dname.encode('gbk'), ccode))
    db.commit()
    db.close()


if __name__ == '__main__':
    main()

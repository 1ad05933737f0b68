// Stand-in for the company's billing server, which is outside this project: serves under /Api/
// every call that the app makes, computed from the records in data.json beside it.
// Start: node stubs/server.js [port]   (or PORT=...; default 8080; listens on 127.0.0.1)
'use strict';
const http = require('http');
const path = require('path');
const fs = require('fs');
const querystring = require('querystring');

const data = JSON.parse(fs.readFileSync(path.join(__dirname, 'data.json'), 'utf8'));
const port = Number(process.argv[2] || process.env.PORT || 8080);

const money = (n) => n.toFixed(2);

// Indian-English words for a whole number of rupees, as printed under the bill's total.
function words(n) {
  const ones = ['', 'One', 'Two', 'Three', 'Four', 'Five', 'Six', 'Seven', 'Eight', 'Nine', 'Ten', 'Eleven',
    'Twelve', 'Thirteen', 'Fourteen', 'Fifteen', 'Sixteen', 'Seventeen', 'Eighteen', 'Nineteen'];
  const tens = ['', '', 'Twenty', 'Thirty', 'Forty', 'Fifty', 'Sixty', 'Seventy', 'Eighty', 'Ninety'];
  const below100 = (k) => k < 20 ? ones[k] : (tens[Math.floor(k / 10)] + ' ' + ones[k % 10]).trim();
  const below1000 = (k) => k < 100 ? below100(k)
    : (ones[Math.floor(k / 100)] + ' Hundred ' + below100(k % 100)).trim();
  if (n === 0) return 'Zero';
  const parts = [];
  for (const [size, name] of [[10000000, 'Crore'], [100000, 'Lakh'], [1000, 'Thousand']]) {
    if (n >= size) {
      parts.push(words(Math.floor(n / size)) + ' ' + name);
      n %= size;
    }
  }
  if (n > 0) parts.push(below1000(n));
  return parts.join(' ');
}

const rows = (records, row) => records.length ? records.map((r) => Object.assign({result: 'yes'}, row(r)))
  : [{result: 'no'}];
const customer = (id) => data.customers.find((c) => c.id === id);
const addressOf = (c) => [c.address1, c.address2, c.city].join(', ');
const join = (items, value) => items.map(value).join('|');

// The figures of a sales or quotation bill, from its items' rates, quantities, discounts and taxes.
function totals(record) {
  const items = record.items.map((i) => {
    const amount = Number(i.rate) * Number(i.qty);
    const taxable = amount - Number(i.discount);
    const tax = taxable * Number(i.tax) / 100;
    return {i, amount, taxable, tax, total: taxable + tax};
  });
  const subtotal = items.reduce((sum, i) => sum + i.total, 0);
  const grandtotal = Math.round(subtotal + Number(record.othercharges));
  return {items, subtotal, grandtotal};
}

function taxBill(record, numberKey) {
  const c = customer(record.customerId);
  const t = totals(record);
  const row = {
    id: record.id, date: record.date, customerId: record.customerId, customername: c.name,
    address: addressOf(c), [numberKey]: record[numberKey],
    itemname: join(t.items, (x) => x.i.itemname), hsnno: join(t.items, (x) => x.i.hsnno),
    uom: join(t.items, (x) => x.i.uom), rate: join(t.items, (x) => x.i.rate), qty: join(t.items, (x) => x.i.qty),
    amount: join(t.items, (x) => money(x.amount)), discount: join(t.items, (x) => x.i.discount),
    taxableamount: join(t.items, (x) => money(x.taxable)), gsttype: record.gsttype,
  };
  if (record.gsttype === 'intrastate') {
    row.cgst = row.sgst = join(t.items, (x) => String(Number(x.i.tax) / 2));
    row.cgstamount = row.sgstamount = join(t.items, (x) => money(x.tax / 2));
  } else {
    row.igst = join(t.items, (x) => x.i.tax);
    row.igstamount = join(t.items, (x) => money(x.tax));
  }
  return Object.assign(row, {
    total: join(t.items, (x) => money(x.total)), subtotal: money(t.subtotal), othercharges: record.othercharges,
    grandtotal: money(t.grandtotal), fin: words(t.grandtotal),
  });
}

function dcBill(record) {
  const its = record.items;
  const c = customer(record.customerId);
  return {
    id: record.id, date: record.date, dcno: record.dcno, customerId: record.customerId,
    customerdcno: record.customerdcno, cusname: c.name, address: addressOf(c),
    inwardno: record.inwardno, itemname: join(its, (i) => i.itemname), hsnno: join(its, (i) => i.hsnno),
    item_desc: join(its, (i) => i.item_desc), uom: join(its, (i) => i.uom), qty: join(its, (i) => i.qty),
    remarks: join(its, (i) => i.remarks),
  };
}

// {"bill":[...],"address":[...],"cusdetail":[...]} for the record of that id; "bill" is empty for none.
function bill(records, id, row) {
  const record = records.find((r) => r.id === id);
  const c = record && customer(record.customerId);
  return {
    bill: record ? [row(record)] : [],
    address: [data.company],
    cusdetail: c ? [{
      cusaddress1: c.address1, cusaddress2: c.address2, cuscity: c.city, cusstate: c.state, cuspincode: c.pincode,
      cusphoneno: c.phoneno, cusstateCode: c.stateCode, cusgstin: c.gstin,
    }] : [],
  };
}

const lists = {
  purchase_report: () => rows(data.purchases, (p) => p),
  voucher_report: () => rows(data.vouchers, (v) => v),
  expense_report: () => rows(data.expenses, (e) => e),
  stock_detail: () => rows(data.stock, (s) => s),
  salesinvoice: () => rows(data.sales, (s) => ({
    id: s.id, invoiceno: s.invoiceno, invoicedate: s.date, customername: customer(s.customerId).name,
    grandtotal: money(totals(s).grandtotal),
  })),
  quotationreport: () => rows(data.quotations, (q) => ({
    id: q.id, quotationno: q.quotationno, quotationdate: q.date, customername: customer(q.customerId).name,
    total: money(totals(q).grandtotal),
  })),
  dcreport: () => rows(data.dcs, (d) => ({
    id: d.id, dctype: d.dctype, dcno: d.dcno, dcdate: d.date, inwardno: d.inwardno,
    cusname: customer(d.customerId).name,
  })),
};

const bills = {
  bill: (id) => bill(data.sales, id, (r) => taxBill(r, 'invoiceno')),
  quotationbill: (id) => bill(data.quotations, id, (r) => taxBill(r, 'quotationno')),
  dcbill: (id) => bill(data.dcs, id, dcBill),
};

function answer(method, route, form) {
  const [name, id] = route.split('/');
  if (method === 'POST' && route === 'validate') {
    const user = data.users.find((u) => u.username === form.username && u.password === form.password);
    return user ? {result: 'yes', companyname: data.company.companyname} : {result: 'no'};
  }
  if (method === 'GET' && id === undefined && lists[name]) return lists[name]();
  if (method === 'GET' && id !== undefined && bills[name]) return bills[name](id);
  return null;
}

http.createServer((req, res) => {
  let body = '';
  req.on('data', (chunk) => { body += chunk; });
  req.on('end', () => {
    const url = new URL(req.url, 'http://127.0.0.1');
    const route = url.pathname.startsWith('/Api/') ? url.pathname.slice(5) : null;
    const json = route === null ? null : answer(req.method, route, querystring.parse(body));
    res.writeHead(json ? 200 : 404, {'Content-Type': 'application/json'});
    res.end(JSON.stringify(json || {error: 'not found'}));
    console.log(req.method, url.pathname, json ? 200 : 404);
  });
}).listen(port, '127.0.0.1', () => console.log(`billing server stand-in on http://127.0.0.1:${port}/Api/`));
